// Stand-in for Minecraft's Attributes: the attack attribute the mob inspector reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = new Holder<>(null, new Attribute("attack_damage"));

    private Attributes() {}
}
