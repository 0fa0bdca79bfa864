// Stand-in for Minecraft's SoundEvent; nothing plays it here.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
