/*
 * A single test checks what is registered once a world is joined: the three items, the exact order
 * of the creative tab, the three abilities and their matching enchantment ids, and the direction
 * of each network payload.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obranex.ability.AbilityRegistry;
import com.obranex.network.AbilitySyncPayload;
import com.obranex.network.CriticalHitPayload;
import com.obranex.network.CriticalHitStatePayload;
import com.obranex.network.JumpPayload;
import com.obranex.network.ManaSyncPayload;
import com.obranex.network.TotemEffectPayload;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LoadTest {

    @Test
    void hostLoadsItemsTabAbilitiesAndPayloads() throws Exception {
        Host.join();
        for (String item : List.of("purified_mana", "mana_ore", "mana_tome")) {
            // The item id is passed as the assertion message, so a failure names the missing item.
            assertTrue(BuiltInRegistries.ITEM.getValue(Host.id(item)) != null, item);
        }
        // The tab must list exactly these items, in this order.
        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Host.id("main")).getDisplayItems();
        assertEquals(List.of(ObraNexMod.PURIFIED_MANA, ObraNexMod.MANA_ORE, ObraNexMod.MANA_TOME),
                tab.stream().map(ItemStack::getItem).toList());

        Set<Identifier> abilities = Set.of(Host.id("mob_inspector"), Host.id("critical_hit"), Host.id("jump"));
        // The abilities and the enchantment ids must form the same set of three.
        assertEquals(abilities, AbilityRegistry.getAll().stream().map(a -> a.getId()).collect(Collectors.toSet()));
        assertEquals(abilities, AbilityRegistry.getEnchantmentIds());

        for (CustomPacketPayload.Type<?> type : List.of(AbilitySyncPayload.TYPE, ManaSyncPayload.TYPE,
                CriticalHitStatePayload.TYPE, TotemEffectPayload.TYPE)) {
            // These four payloads go to the client only, and the loop checks that none is also
            // registered as serverbound.
            assertTrue(PayloadTypeRegistry.clientboundPlay().has(type));
            assertFalse(PayloadTypeRegistry.serverboundPlay().has(type));
        }
        for (CustomPacketPayload.Type<?> type : List.of(CriticalHitPayload.TYPE, JumpPayload.TYPE)) {
            // The jump and critical-hit requests go to the server only.
            assertTrue(PayloadTypeRegistry.serverboundPlay().has(type));
            assertFalse(PayloadTypeRegistry.clientboundPlay().has(type));
        }
    }
}
