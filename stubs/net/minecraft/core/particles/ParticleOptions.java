// Stand-in for Minecraft's ParticleOptions; nothing draws particles here.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record ParticleOptions(Identifier type) {}
