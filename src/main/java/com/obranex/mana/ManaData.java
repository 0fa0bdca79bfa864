/*
 * Keeps each player's current and maximum mana in one saved-data object stored with the overworld,
 * so every dimension reads and writes the same maps. Players without an entry read as 5 current
 * and 5 max. Each mutator records the player in a dirty set and marks the data for saving;
 * getAndClearDirtyPlayers hands that set to a caller once and empties it.
 */
package com.obranex.mana;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class ManaData extends SavedData {
    private static final Identifier TYPE_ID = Identifier.parse("noob_warrior:mana");
    private static final float DEFAULT_MAX_MANA = 5.0f;
    private static final float DEFAULT_CURRENT_MANA = 5.0f;

    /**
     * Both maps are saved as UUID-string to float maps; the dirty set is not saved, so it starts
     * empty after loading.
     */
    public static final SavedDataType<ManaData> TYPE = new SavedDataType<>(TYPE_ID, ManaData::new,
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.FLOAT).fieldOf("currentMana")
                            .forGetter(s -> s.currentMana),
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.FLOAT).fieldOf("maxMana")
                            .forGetter(s -> s.maxMana)
            ).apply(instance, (currentMana, maxMana) -> {
                // The fields are final, so decoding fills a fresh instance instead of assigning
                // maps.
                ManaData data = new ManaData();
                data.currentMana.putAll(currentMana);
                data.maxMana.putAll(maxMana);
                return data;
            })),
            DataFixTypes.LEVEL);

    private final Map<UUID, Float> currentMana = new HashMap<>();
    private final Map<UUID, Float> maxMana = new HashMap<>();
    private final Set<UUID> dirtyPlayers = new HashSet<>();

    public static ManaData get(ServerLevel level) {
        // Resolves the overworld whatever level is passed in, and creates the data on first
        // access.
        ServerLevel overworld = level.getServer().getLevel(Level.OVERWORLD);
        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }

    public float getCurrentMana(UUID playerId) {
        return this.currentMana.getOrDefault(playerId, DEFAULT_CURRENT_MANA);
    }

    public float getMaxMana(UUID playerId) {
        return this.maxMana.getOrDefault(playerId, DEFAULT_MAX_MANA);
    }

    public boolean consumeMana(UUID playerId, float amount) {
        float current = this.getCurrentMana(playerId);
        // Changes nothing when the balance is short: 3 mana cannot pay 4, while 5 paying 4 leaves
        // 1.
        if (current < amount) return false;
        this.currentMana.put(playerId, current - amount);
        this.dirtyPlayers.add(playerId);
        this.setDirty();
        return true;
    }

    public void addMana(UUID playerId, float amount) {
        float current = this.getCurrentMana(playerId);
        float max = this.getMaxMana(playerId);
        // Capped at the max: 4 current plus 3 with a max of 5 stores 5.
        this.currentMana.put(playerId, Math.min(current + amount, max));
        this.dirtyPlayers.add(playerId);
        this.setDirty();
    }

    public void setMana(UUID playerId, float amount) {
        float max = this.getMaxMana(playerId);
        this.currentMana.put(playerId, Math.min(amount, max));
        this.dirtyPlayers.add(playerId);
        this.setDirty();
    }

    /** Increases max mana AND current mana by the given amount. */
    public void increaseMaxMana(UUID playerId, float amount) {
        float oldMax = this.getMaxMana(playerId);
        this.maxMana.put(playerId, oldMax + amount);
        // Current mana rises too but never past the new max: 3 of 5 plus 2 gives 5 of 7, while 5
        // of 5 plus 2 gives 7 of 7.
        this.currentMana.put(playerId, Math.min(this.getCurrentMana(playerId) + amount, oldMax + amount));
        this.dirtyPlayers.add(playerId);
        this.setDirty();
    }

    public void setMaxMana(UUID playerId, float amount) {
        this.maxMana.put(playerId, amount);
        // Cap current mana if max was reduced
        this.currentMana.put(playerId, Math.min(this.getCurrentMana(playerId), amount));
        this.dirtyPlayers.add(playerId);
        this.setDirty();
    }

    public Set<UUID> getAndClearDirtyPlayers() {
        // A copy is returned so the caller can iterate it while later changes refill the cleared
        // set.
        Set<UUID> dirty = new HashSet<>(this.dirtyPlayers);
        this.dirtyPlayers.clear();
        return dirty;
    }
}
