/*
 * Stores which ability ids each player has been granted, as SavedData that is written to and read
 * from the world save. The codec saves the map with UUID strings as keys and lists of identifiers
 * as values. On load, each list is turned back into a HashSet and the whole map is copied into the
 * new instance's own HashMap, so grants and revokes work on loaded data. Every caller goes through
 * get, so all dimensions share the single overworld instance.
 */
package com.obranex.ability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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

public class PlayerAbilityState extends SavedData {

    private static final Identifier TYPE_ID =
            Identifier.parse("noob_warrior:abilities");

    /**
     * On load, the decoded map is copied into a fresh state's own map, not used directly.
     */
    public static final SavedDataType<PlayerAbilityState> TYPE = new SavedDataType<>(
            TYPE_ID,
            PlayerAbilityState::new,
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC,
                                    Identifier.CODEC.listOf().<Set<Identifier>>xmap(HashSet::new, List::copyOf))
                            .fieldOf("abilities")
                            .forGetter(s -> s.abilities)
            ).apply(instance, abilities -> {
                PlayerAbilityState state = new PlayerAbilityState();
                state.abilities.putAll(abilities);
                return state;
            })),
            DataFixTypes.LEVEL
    );

    private final Map<UUID, Set<Identifier>> abilities = new HashMap<>();

    public static PlayerAbilityState get(ServerLevel level) {
        ServerLevel overworld = level.getServer().getLevel(Level.OVERWORLD);
        // Creates an empty state through the no-argument constructor when the overworld has no
        // saved entry yet.
        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }

    public boolean hasAbility(UUID playerId, Identifier abilityId) {
        return abilities.getOrDefault(playerId, Set.of()).contains(abilityId);
    }

    public void grantAbility(UUID playerId, Identifier abilityId) {
        // The set drops duplicate grants, but setDirty still runs and marks the data for saving.
        abilities.computeIfAbsent(playerId, k -> new HashSet<>()).add(abilityId);
        setDirty();
    }

    public void revokeAbility(UUID playerId, Identifier abilityId) {
        Set<Identifier> playerAbilities = abilities.get(playerId);
        if (playerAbilities != null) {
            // A player's set is kept even after it becomes empty. Players with no entry skip
            // setDirty.
            playerAbilities.remove(abilityId);
            setDirty();
        }
    }

    public Set<Identifier> getPlayerAbilities(UUID playerId) {
        // Returns the stored set itself, so edits made through it bypass setDirty. Unknown players
        // get an immutable empty set.
        return abilities.getOrDefault(playerId, Set.of());
    }
}
