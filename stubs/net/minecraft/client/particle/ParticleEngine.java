// Stand-in for Minecraft's ParticleEngine; nothing draws particles here.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ParticleEngine {
    public void createTrackingEmitter(Entity entity, ParticleOptions particle, int lifetime) {}
}
