// Stand-in for Minecraft's MobEffects: the effects the mod and its checks use.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> STRENGTH = new Holder<>(null, new MobEffect("strength"));
    public static final Holder<MobEffect> SPEED = new Holder<>(null, new MobEffect("speed"));

    private MobEffects() {}
}
