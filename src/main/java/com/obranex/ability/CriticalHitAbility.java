/*
 * Runs the critical-hit ability. activate checks the weapon, a timing window and mana, grants
 * Strength, launches the player up and forward, and records the player's UUID in the static STATES
 * map. While an entry exists, tick shows sweep particles during the descent and ends the state on
 * landing. tickCheck runs each level tick and drops entries for players who are absent or dead,
 * and expires entries older than MAX_FALL_TICKS. The client is sent CriticalHitStatePayload true
 * at the start and false when the state ends on landing or on expiry.
 */
package com.obranex.ability;

import com.obranex.ObraNexMod;
import com.obranex.mana.ManaData;
import com.obranex.network.CriticalHitStatePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 暴击：下落攻击
 *
 * 消耗 3.0f 魔法值（创造模式免费），需手持剑或斧，
 * 给自己力量效果（等级 8，持续 140 ticks），
 * 并向面朝方向弹射（竖直 1.3，前向 0.5）。
 *
 * 下落时在面前生成横扫粒子，
 * 落地或超时后移除力量效果。
 */
public class CriticalHitAbility implements Ability {
    /**
     * This is the period of the timing window in activate, not a delay after a use.
     */
    private static final int COOLDOWN_TICKS   = 20;
    private static final double LAUNCH_POWER   = 1.3;
    private static final double FORWARD_POWER  = 0.5;
    private static final float MANA_COST = 3.0f;
    /**
     * Compared with the difference in the player's tickCount since the trigger, in tickCheck.
     */
    private static final int MAX_FALL_TICKS = 20 * 5; // 100 ticks = 5 秒

    private final Identifier id;
    // 玩家 UUID → 触发时的 tickCount，用于超时兜底
    private static final Map<UUID, CriticalState> STATES = new HashMap<>();

    private record CriticalState(int triggerTick) {}

    public CriticalHitAbility(Identifier id) {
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

    @Override public void onDeactivate(ServerPlayer player) { endState(player); }

    @Override
    public void tick(ServerPlayer player) {
        // Players without an entry get no effect from this ability's tick.
        if (!STATES.containsKey(player.getUUID())) return;

        // 落地 → 结束状态，移除力量效果
        if (player.onGround() && player.getDeltaMovement().y <= 0) {
            endState(player);
            return;
        }

        // 仍在上升阶段不执行粒子
        if (player.getDeltaMovement().y >= 0) return;

        // 下落阶段生成横扫粒子
        spawnFallParticles(player.level(), player);
    }

    private static void spawnActivationParticles(ServerLevel level, ServerPlayer player) {
        Vec3 pos = player.position();
        level.sendParticles(ParticleTypes.EXPLOSION, pos.x, pos.y + 0.5, pos.z, 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, pos.x, pos.y + 1, pos.z, 8, 0.5, 0.5, 0.5, 0.1);
        level.sendParticles(ParticleTypes.CRIT, pos.x, pos.y + 1, pos.z, 20, 0.8, 0.5, 0.8, 0.5);
    }

    private static void spawnFallParticles(ServerLevel level, ServerPlayer player) {
        // With steps = 5, t takes the values 0, 0.25, 0.5, 0.75 and 1, giving angles of -60,
        // -36.25, -12.5, 11.25 and 35 degrees. At -60 degrees a point lands 3.5 * 0.5 = 1.75
        // blocks ahead and 3.5 * 0.866 ≈ 3.03 blocks below the 0.8 offset.
        Vec3 pos = player.position().add(0, 0.8, 0);
        Vec3 look = player.getLookAngle();
        Vec3 forward = new Vec3(look.x, 0, look.z).normalize();

        // 在面前从 -60° 到 35° 的弧线上生成粒子
        int steps = 5;
        for (int i = 0; i < steps; i++) {
            double t = (double) i / (steps - 1);
            double angleDeg = -60 + 95 * t;
            double angleRad = Math.toRadians(angleDeg);
            double dx = forward.x * Math.cos(angleRad);
            double dy = Math.sin(angleRad);
            double dz = forward.z * Math.cos(angleRad);
            double reach = 3.5;
            Vec3 target = pos.add(dx * reach, dy * reach, dz * reach);
            level.sendParticles(ParticleTypes.SWEEP_ATTACK, target.x, target.y, target.z, 1, 0, 0, 0, 0);
        }

        // The sound plays only on game ticks divisible by 3, such as 300 and 303, rather than on
        // every falling tick.
        if (level.getGameTime() % 3 == 0) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1f, 0.8f);
        }
    }

    public static boolean activate(ServerPlayer player) {
        // A player already in the state gets false with no message.
        if (STATES.containsKey(player.getUUID())) return false;

        ServerLevel level = player.level();

        // ========== 判定是否是剑或斧 ==========
        ItemStack held = player.getMainHandItem();
        // The main-hand item must carry the sword or the axe item tag, and anything else,
        // including an empty hand, is refused.
        if (!held.typeHolder().is(ItemTags.SWORDS) && !held.typeHolder().is(ItemTags.AXES)) {
            player.sendSystemMessage(Component.translatable("text.noob_warrior.need_weapon"));
            return false;
        }
        // =====================================

        if (!player.getAbilities().instabuild) {
            // 冷却机制：仅在每 20 tick 的整点或最后 5 tick 内可触发
            if (player.tickCount % COOLDOWN_TICKS != 0 && player.tickCount % COOLDOWN_TICKS < COOLDOWN_TICKS - 5)
                return false;

            // Mana is taken only once every check above has passed.
            ManaData manaData = ManaData.get(level);
            if (!manaData.consumeMana(player.getUUID(), MANA_COST)) {
                player.sendSystemMessage(Component.translatable("text.noob_warrior.not_enough_mana"));
                return false;
            }
            ObraNexMod.syncMana(player);
        }

        spawnActivationParticles(level, player);

        // 给予力量效果（等级 8，持续 7 秒 = 140 ticks）
        player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 140, 7, false, false, false));
        // 通知客户端进入暴击状态
        ServerPlayNetworking.send(player, new CriticalHitStatePayload(true));
        // ===== 赋予向前冲的动量和弹射高度 =====
        Vec3 look = player.getLookAngle();
        Vec3 motion = player.getDeltaMovement();

        // 视角低头时前冲力度自然降低
        // Horizontal motion adds to the current velocity, while vertical motion is replaced by a
        // fixed LAUNCH_POWER. Looking down shrinks look.x and look.z, which weakens the forward push.
        player.setDeltaMovement(
                motion.x + look.x * FORWARD_POWER,
                LAUNCH_POWER,
                motion.z + look.z * FORWARD_POWER
        );
        // Setting hurtMarked makes the server send the new velocity to the client, without which
        // the launch would not reach the player.
        player.hurtMarked = true;

        // 记录状态，供 tick 进行粒子/落地检测
        STATES.put(player.getUUID(), new CriticalState(player.tickCount));

        player.swing(InteractionHand.MAIN_HAND);

        // 发包同步挥臂给所有追踪者
        ClientboundAnimatePacket packet = new ClientboundAnimatePacket(player, 0);
        // Sends the swing animation to the players tracking this player.
        level.getChunkSource().chunkMap.sendToTrackingPlayers(player, packet);

        // Passing null as the player lets everyone nearby hear the sound, the user included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1f, 0.8f);

        return true;
    }

    /** 清除状态并移除力量效果（落地或技能移除时调用） */
    private static void endState(ServerPlayer player) {
        UUID id = player.getUUID();
        // Only acts when an entry exists, so repeated calls, or deactivating a player who is not
        // in the state, do nothing.
        if (STATES.containsKey(id)) {
            STATES.remove(id);
            // 移除力量效果
            player.removeEffect(MobEffects.STRENGTH);
            ServerPlayNetworking.send(player, new CriticalHitStatePayload(false));
        }
    }

    public static void tickCheck(ServerLevel world) {
        // STATES is iterated once per level each tick, but players are looked up across the whole
        // server, so the result does not depend on which level runs the check.
        STATES.entrySet().removeIf(entry -> {
            ServerPlayer p = world.getServer().getPlayerList().getPlayer(entry.getKey());
            // Entries for offline or dead players are dropped without removing Strength or sending
            // a false payload.
            if (p == null || !p.isAlive()) return true;

            // For example, with a trigger at tickCount 1000, the entry expires at 1101, where 1101
            // - 1000 = 101 is greater than 100.
            if (p.tickCount - entry.getValue().triggerTick() > MAX_FALL_TICKS) {
                p.removeEffect(MobEffects.STRENGTH);
                ServerPlayNetworking.send(p, new CriticalHitStatePayload(false));
                return true;
            }
            return false;
        });
    }
}
