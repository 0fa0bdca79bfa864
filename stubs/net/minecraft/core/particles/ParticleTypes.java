// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

/**
 * Holds five particles only; Minecraft's class registers every vanilla particle type.
 */
public final class ParticleTypes {
    public static final ParticleOptions EXPLOSION = new ParticleOptions(Identifier.parse("explosion"));
    public static final ParticleOptions SWEEP_ATTACK = new ParticleOptions(Identifier.parse("sweep_attack"));
    public static final ParticleOptions CRIT = new ParticleOptions(Identifier.parse("crit"));
    public static final ParticleOptions SOUL = new ParticleOptions(Identifier.parse("soul"));
    public static final ParticleOptions END_ROD = new ParticleOptions(Identifier.parse("end_rod"));

    private ParticleTypes() {}
}
