// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent(Identifier.parse("entity.player.attack.sweep"));
    public static final SoundEvent TOTEM_USE = new SoundEvent(Identifier.parse("item.totem.use"));

    private SoundEvents() {}
}
