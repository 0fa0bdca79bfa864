/*
 * Tests the operator commands end to end through Host.run, checking stored state, the client
 * ability cache and the last chat line. They cover grant and revoke, a revoke that ends an active
 * critical strike, mana and max-mana setting with capping, and failure cases that must leave state
 * unchanged: unknown or unowned ids, duplicate grants, parse errors and missing permission.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obranex.client.AbilityCache;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void grantThenRevoke() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:jump");
        assertTrue(Host.owns(player, "jump"));
        // The client cache holds exactly the granted id right after the command.
        assertEquals(Set.of(Host.id("jump")), AbilityCache.getOwnedAbilities());
        assertEquals("Granted Jump", Host.lastChat(player));

        Host.run(player, "/ability revoke noob_warrior:jump");
        assertFalse(Host.owns(player, "jump"));
        assertEquals(Set.of(), AbilityCache.getOwnedAbilities());
        assertEquals("Revoked Jump", Host.lastChat(player));
    }

    @Test
    void revokeDuringStrikeEndsIt() throws Exception {
        ServerPlayer player = Host.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        player.tickCount = 20;
        Host.run(player, "/ability grant noob_warrior:critical_hit");
        Host.activate("critical_hit");
        // The strike is active here, so the revoke below has something to end.
        assertTrue(player.getEffect(MobEffects.STRENGTH) != null);

        // Revoking calls onDeactivate, which removes the strength effect at once, with no tick
        // needed.
        Host.run(player, "/ability revoke noob_warrior:critical_hit");
        assertNull(player.getEffect(MobEffects.STRENGTH));
    }

    @Test
    void manaAndManaLimit() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/mana 2");
        assertEquals(2f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals("Mana set to 2.0", Host.lastChat(player));
        Host.run(player, "/mana 50");
        // 50 is capped at the default max of 5.
        assertEquals(5f, Host.mana(player).getCurrentMana(player.getUUID()));

        Host.run(player, "/manalimit 3");
        assertEquals(3f, Host.mana(player).getMaxMana(player.getUUID()));
        // Lowering the max to 3 pulls current mana down from 5 to 3.
        assertEquals(3f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals("Max mana set to 3.0", Host.lastChat(player));
    }

    @Test
    void failuresChangeNothing() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:flight");
        assertEquals("Unknown ability: noob_warrior:flight", Host.lastChat(player));
        Host.run(player, "/ability revoke noob_warrior:jump");
        assertEquals("You don't have this ability.", Host.lastChat(player));
        Host.run(player, "/ability grant noob_warrior:jump");
        Host.run(player, "/ability grant noob_warrior:jump");
        assertEquals("You already have this ability.", Host.lastChat(player));
        // The parser rejects the uppercase id before the registry is consulted.
        Host.run(player, "/ability grant Bad:Id");
        assertEquals("Invalid ID: Bad:Id", Host.lastChat(player));

        Host.run(player, "/mana -1");
        assertEquals("Float must not be less than 0.0, found -1.0", Host.lastChat(player));
        Host.run(player, "/manalimit lots");
        assertEquals("Invalid float 'lots'", Host.lastChat(player));
        // A failed /manalimit leaves the default max of 5 in place.
        assertEquals(5f, Host.mana(player).getMaxMana(player.getUUID()));

        // Below level 2 the command is not visible at all, so it reports an unknown command and
        // mana stays at 5.
        player.permissionLevel = 0;
        Host.run(player, "/mana 1");
        assertEquals("Unknown command: mana", Host.lastChat(player));
        assertEquals(5f, Host.mana(player).getCurrentMana(player.getUUID()));
    }
}
