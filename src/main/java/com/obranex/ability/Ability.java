/*
 * Contract for a player ability: an id and display text, hooks for activation and deactivation,
 * and a tick hook that the mod's level tick calls for each player holding it.
 */
package com.obranex.ability;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public interface Ability {
    Identifier getId();
    Component getDisplayName();
    Component getDescription();
    void onActivate(ServerPlayer player);
    void onDeactivate(ServerPlayer player);
    void tick(ServerPlayer player);
    // 激活技能消耗的魔法值
    default float getManaCost() {
        return 0f;
    }
}
