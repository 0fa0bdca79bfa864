package com.obranex.client;

/**
 * Client-side copy of current and max mana. Both stay 0 until the first set call.
 */
public final class ManaCache {

    private static float currentMana;
    private static float maxMana;

    public static void set(float current, float max) {
        currentMana = current;
        maxMana = max;
    }

    private ManaCache() {}
}
