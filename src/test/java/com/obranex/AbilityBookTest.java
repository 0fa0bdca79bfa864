/*
 * Tests ability books, which are enchanted books holding one of the mod's enchantments. The book
 * helper looks the enchantment up in the running server's registry and stores it at level 1. The
 * tests check that using a book grants its ability once and uses up one book, that a repeat use
 * changes nothing, that a plain enchanted book is ignored silently, that the tooltip title is
 * replaced, and that an id without enchantment data is absent from the registry.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obranex.client.AbilityCache;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

class AbilityBookTest {

    /**
     * orElseThrow fails the test at once if the enchantment is not registered. The count lets
     * callers watch how many books are used up.
     */
    private static ItemStack book(ServerPlayer player, String enchantment, int count) {
        var key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(enchantment));
        Holder<Enchantment> holder = player.<ServerLevel>level().getServer().registryAccess()
                .<Enchantment>lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow();
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(holder, 1);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK, count);
        book.set(DataComponents.STORED_ENCHANTMENTS, enchantments.toImmutable());
        return book;
    }

    @Test
    void usingABookGrantsItsAbilityOnce() throws Exception {
        ServerPlayer player = Host.join();
        // A stack of 2 is used so that the count of 1 left afterwards proves exactly one book was
        // taken.
        player.setItemInHand(InteractionHand.MAIN_HAND, book(player, "noob_warrior:jump", 2));
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        assertTrue(Host.owns(player, "jump"));
        // The client cache holds the ability as soon as the use call returns.
        assertTrue(AbilityCache.getOwnedAbilities().contains(Host.id("jump")));
        assertEquals("You learned Jump!", Host.lastChat(player));
        assertEquals(1, player.getMainHandItem().getCount());

        // The second use fails because the ability is already owned, and the count stays at 1, so
        // a failed use does not use up the book.
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        assertEquals("You already have this ability.", Host.lastChat(player));
        assertEquals(1, player.getMainHandItem().getCount());

        ItemStack plain = new ItemStack(Items.ENCHANTED_BOOK);
        player.setItemInHand(InteractionHand.MAIN_HAND, plain);
        // The chat size is recorded so the later assertion proves the plain book produced no
        // message at all.
        int lines = player.chat().size();
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        // Stack equality shows the plain book was neither used up nor changed.
        assertEquals(plain, player.getMainHandItem());
        assertEquals(lines, player.chat().size());
    }

    @Test
    void abilityBookTooltipIsRenamed() throws Exception {
        ServerPlayer player = Host.join();
        // The first tooltip line is the item's title line.
        Component first = book(player, "noob_warrior:critical_hit", 1)
                .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(0);
        assertEquals("Ability Book", first.getString());
        assertEquals(ChatFormatting.GOLD, first.getStyle().color());

        // A book with no stored enchantment keeps the vanilla title.
        var lines = new ItemStack(Items.ENCHANTED_BOOK).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
        assertEquals("Enchanted Book", lines.get(0).getString());
    }

    @Test
    void enchantmentWithoutDataIsNotFound() throws Exception {
        ServerPlayer player = Host.join();
        // flight has no enchantment entry, and CommandTest shows the same id reported as an
        // unknown ability.
        var key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("noob_warrior:flight"));
        assertTrue(player.<ServerLevel>level().getServer().registryAccess()
                .<Enchantment>lookupOrThrow(Registries.ENCHANTMENT).get(key).isEmpty());
    }
}
