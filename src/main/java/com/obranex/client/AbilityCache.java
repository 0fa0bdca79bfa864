/*
 * A client-side record of the ability ids the player owns. It stays empty until setOwned replaces
 * it with a copy of the given set.
 */
package com.obranex.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class AbilityCache {

    private static Set<Identifier> owned = Collections.emptySet();

    public static void setOwned(Set<Identifier> abilities) {
        owned = new HashSet<>(abilities);
    }

    public static Set<Identifier> getOwnedAbilities() {
        return owned;
    }

    private AbilityCache() {}
}
