package com.obranex.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class AbilitySelector {

    // Only abilities the player can actively select (toggle/activate)
    private static final List<Identifier> ACTIVATABLE_ABILITIES = List.of(
            Identifier.parse("noob_warrior:critical_hit"),
            Identifier.parse("noob_warrior:jump")
    );

    private static int currentIndex = 0;

    /**
     * Returns the currently selected ability, or null if none are defined.
     */
    public static Identifier getSelected() {
        if (ACTIVATABLE_ABILITIES.isEmpty()) return null;
        return ACTIVATABLE_ABILITIES.get(currentIndex);
    }

    /**
     * Cycle to the next ability in the list.
     */
    public static void cycleNext() {
        if (ACTIVATABLE_ABILITIES.isEmpty()) return;
        currentIndex = (currentIndex + 1) % ACTIVATABLE_ABILITIES.size();
    }

    /**
     * Cycle to the previous ability in the list.
     */
    public static void cyclePrevious() {
        if (ACTIVATABLE_ABILITIES.isEmpty()) return;
        // Adding size before the modulo keeps the index non-negative. With 2 entries, going back
        // from 0 gives (0 - 1 + 2) % 2 = 1.
        currentIndex = (currentIndex - 1 + ACTIVATABLE_ABILITIES.size()) % ACTIVATABLE_ABILITIES.size();
    }

    /**
     * Returns the full list of activatable abilities.
     */
    public static List<Identifier> getActivatableAbilities() {
        // Returns a copy, so callers can't change the cycle list.
        return new ArrayList<>(ACTIVATABLE_ABILITIES);
    }

    /**
     * Returns the currently selected ability for display purposes.
     * Falls back to the first ability if nothing is selected.
     */
    public static Identifier getSelectedOrDefault() {
        Identifier selected = getSelected();
        return selected != null ? selected : ACTIVATABLE_ABILITIES.get(0);
    }
}
