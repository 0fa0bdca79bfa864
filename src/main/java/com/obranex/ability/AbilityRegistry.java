/*
 * A static lookup from Identifier to the single Ability registered under it, plus a separate set
 * of ids shown on the enchantment screen. registerDefaults fills both and is called during mod
 * initialisation. get returns null for an unknown id, and the callers check for that.
 */
package com.obranex.ability;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class AbilityRegistry {
    private static final Map<Identifier, Ability> ABILITIES = new HashMap<>();
    // 单独维护需要注入到附魔界面的技能ID列表
    private static final Set<Identifier> ENCHANTMENT_IDS = new HashSet<>();

    public static Ability register(Ability ability) {
        // Registering a second ability with an existing id replaces the earlier one.
        ABILITIES.put(ability.getId(), ability);
        return ability;
    }

    public static void addEnchantmentId(Identifier id) {
        ENCHANTMENT_IDS.add(id);
    }

    public static Set<Identifier> getEnchantmentIds() {
        // Returns the live set itself, so any change a caller makes also changes the registry.
        return ENCHANTMENT_IDS;
    }

    public static Ability get(Identifier id) {
        return ABILITIES.get(id);
    }

    public static Collection<Ability> getAll() {
        // Returns the map's live view of values.
        return ABILITIES.values();
    }

    public static void registerDefaults() {
        register(new MobInspectorAbility(Identifier.parse("noob_warrior:mob_inspector")));
        register(new CriticalHitAbility(Identifier.parse("noob_warrior:critical_hit")));
        register(new JumpAbility(Identifier.parse("noob_warrior:jump")));
        // 注册需要显示在附魔界面的技能
        addEnchantmentId(Identifier.parse("noob_warrior:mob_inspector"));
        addEnchantmentId(Identifier.parse("noob_warrior:critical_hit"));
        addEnchantmentId(Identifier.parse("noob_warrior:jump"));
    }
}
