package com.obranex.ability;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * 跳跃：向上弹射
 *
 * Launches the player straight up. The ground check and the 0.5 mana charge happen in the
 * JumpPayload receiver before activate is called, so nothing carries on after the launch.
 */
public class JumpAbility implements Ability {
    private static final float MANA_COST = 0.5f;
    private static final double JUMP_POWER = 1.2;

    private final Identifier id;

    public JumpAbility(Identifier id) {
        this.id = id;
    }

    @Override public Identifier getId() { return id; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("ability." + id.getNamespace() + "." + id.getPath() + ".name");
    }

    @Override
    public Component getDescription() {
        return Component.translatable("ability." + id.getNamespace() + "." + id.getPath() + ".description");
    }
    @Override
    public float getManaCost() {
        return MANA_COST;
    }
    @Override public void onActivate(ServerPlayer player) {}

    @Override public void onDeactivate(ServerPlayer player) {}

    @Override public void tick(ServerPlayer player) {}

    public static void activate(ServerPlayer player) {
        // Vertical velocity is replaced by the jump power; horizontal motion is kept.
        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(motion.x, JUMP_POWER, motion.z);
        // Without hurtMarked the server does not send the new velocity to the client.
        player.hurtMarked = true;

        ServerLevel level = player.level();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1f, 1.2f);
    }
}
