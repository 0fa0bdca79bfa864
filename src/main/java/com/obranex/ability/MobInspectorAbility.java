/*
 * Each tick the ability charges mana, then casts a ray from the player's eyes and picks the
 * closest living entity whose box it crosses. PLAYER_TARGETS records which entity each player
 * currently labels. ENTITY_STATES keeps that entity's original name settings until restoreEntity
 * writes them back. A target is restored when the ray finds another entity, when it finds none,
 * when mana runs out, and on deactivation.
 */
package com.obranex.ability;

import com.obranex.ObraNexMod;
import com.obranex.mana.ManaData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick while active, writes health, base attack and active effects into the custom name of
 * the nearest living entity the player looks at within RANGE blocks. When the look moves off it,
 * mana runs out, nothing is hit, or the ability is removed, the entity's previous name and
 * visibility are put back. All state is static and shared by every instance.
 */
public class MobInspectorAbility implements Ability {

    /**
     * Used both as the ray length and as the length of the search box, so both cover the same
     * distance.
     */
    private static final double RANGE = 30.0;
    /**
     * With a value of 1, gameTime % 1 is always 0, so the inspection runs on every tick.
     */
    private static final long COOLDOWN_TICKS = 1L;
    /**
     * Charged every tick. Over 20 ticks this adds up to 0.1, the same figure getManaCost returns.
     */
    private static final float MANA_COST_PER_TICK = 0.005f;

    /**
     * Maps a player's UUID to the runtime id of the entity that player's ability is currently
     * labelling.
     */
    private static final Map<UUID, Integer> PLAYER_TARGETS = new HashMap<>();

    /**
     * A snapshot of the custom name and its visibility taken before the first overwrite. It is
     * keyed by entity id in ENTITY_STATES, which all players share.
     */
    private record PreState(Component name, boolean visible) {}
    private static final Map<Integer, PreState> ENTITY_STATES = new HashMap<>();

    private final Identifier id;

    public MobInspectorAbility(Identifier id) {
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
    public float getManaCost() { return 0.1f; }

    @Override
    public void onActivate(ServerPlayer player) {}

    @Override
    public void onDeactivate(ServerPlayer player) { restoreCurrentTarget(player.level(), player); }

    @Override
    public void tick(ServerPlayer player) {
        ServerLevel level = player.level();
        ManaData manaData = ManaData.get(level);

        // Players in instabuild (creative) mode inspect without paying mana.
        if (!player.getAbilities().instabuild) {
            // When the charge fails, the current label is undone before returning, so no stale
            // info name is left behind.
            if (!manaData.consumeMana(player.getUUID(), MANA_COST_PER_TICK)) {
                restoreCurrentTarget(level, player);
                return;
            }

            // The client's mana display is refreshed only once every 20 game ticks, not on every
            // charge.
            if (level.getGameTime() % 20L == 0L) {
                ObraNexMod.syncMana(player);
            }
        }

        long gameTime = level.getGameTime();
        if (gameTime % COOLDOWN_TICKS != 0L) return;

        // Raycast
        Vec3 eyePos = player.getEyePosition(1.0f);
        Vec3 lookVec = player.getLookAngle();
        Vec3 end = eyePos.add(lookVec.x * RANGE, lookVec.y * RANGE, lookVec.z * RANGE);
        // The player's box is swept along the look vector and padded by 2 blocks. This gathers
        // candidates near the ray, and clip then decides whether the ray actually crosses each
        // one.
        AABB searchBox = player.getBoundingBox()
                .expandTowards(lookVec.x * RANGE, lookVec.y * RANGE, lookVec.z * RANGE)
                .inflate(2.0);

        Entity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        // The player is passed as the excluded entity, so the ray never selects the player.
        for (Entity entity : level.getEntities(player, searchBox)) {
            if (entity.isAlive() && entity instanceof LivingEntity) {
                // Clip tests the segment from eye to end against the entity's box. The squared
                // distance to the entry point ranks the candidates, and the closest one wins.
                Optional<Vec3> hit = entity.getBoundingBox().clip(eyePos, end);
                if (hit.isPresent()) {
                    double distSq = eyePos.distanceToSqr(hit.get());
                    if (distSq < nearestDistSq) {
                        nearestDistSq = distSq;
                        nearest = entity;
                    }
                }
            }
        }

        Integer prevTargetId = PLAYER_TARGETS.get(player.getUUID());

        if (nearest instanceof LivingEntity target) {
            // Switched target — restore previous
            if (prevTargetId != null && prevTargetId != target.getId()) {
                // The old target gets its own name back before the player's mapping moves to the
                // new entity.
                restoreEntity(level, prevTargetId);
            }

            // Set new target info
            PLAYER_TARGETS.put(player.getUUID(), target.getId());
            // The snapshot is taken only once. Without this check, the next tick would save the
            // info text written on this tick as the "previous" name.
            if (!ENTITY_STATES.containsKey(target.getId())) {
                ENTITY_STATES.put(target.getId(), new PreState(target.getCustomName(), target.isCustomNameVisible()));
            }
            target.setCustomName(buildInfo(target));
            target.setCustomNameVisible(true);
        } else if (prevTargetId != null) {
            // No entity in range — restore
            restoreEntity(level, prevTargetId);
            // With nothing under the ray, the mapping is dropped, so the next hit is treated as a
            // fresh target.
            PLAYER_TARGETS.remove(player.getUUID());
        }
    }

    /**
     * If the id no longer resolves to a living entity in this level, nothing is changed and the
     * snapshot stays in ENTITY_STATES.
     */
    private static void restoreEntity(ServerLevel level, int entityId) {
        Entity e = level.getEntity(entityId);
        if (e instanceof LivingEntity living) {
            PreState state = ENTITY_STATES.remove(entityId);
            if (state != null) {
                living.setCustomName(state.name());
                living.setCustomNameVisible(state.visible());
            }
        }
    }

    /**
     * Builds a single line: type name, health, base attack if any, then the effects.
     */
    private Component buildInfo(LivingEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getType().getDescription().getString()).append(" ");

        // Health values are rounded to whole numbers. For example, 19.6 of 20 shows as "20/20".
        sb.append("❤ ").append(String.format("%.0f/%.0f", entity.getHealth(), entity.getMaxHealth()));

        AttributeInstance damageAttr = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        // The base attack value is read, not the modified one, and it is omitted when the
        // attribute is missing or zero.
        double attackDamage = damageAttr != null ? damageAttr.getBaseValue() : 0;
        if (attackDamage > 0) {
            sb.append(" ⚔ ").append(String.format("%.0f", attackDamage));
        }

        Collection<MobEffectInstance> effects = entity.getActiveEffects();
        if (!effects.isEmpty()) {
            sb.append(" ✦");
            for (MobEffectInstance effect : effects) {
                String name = effect.getEffect().value().getDisplayName().getString();
                int amp = effect.getAmplifier() + 1;
                sb.append(" ").append(name).append(" ").append(amp);
            }
        }

        return Component.literal(sb.toString());
    }

    /**
     * Used when mana runs out or the ability is removed.
     */
    private void restoreCurrentTarget(ServerLevel level, ServerPlayer player) {
        // The mapping is removed along with the restore, so a later tick cannot restore the same
        // entity twice.
        Integer prevTargetId = PLAYER_TARGETS.get(player.getUUID());
        if (prevTargetId != null) {
            restoreEntity(level, prevTargetId);
            PLAYER_TARGETS.remove(player.getUUID());
        }
    }
}
