/*
 * Lets an enchanted book carrying an ability enchantment be right-clicked to redeem that ability.
 * It hooks the start of Item.use for every item, returns early for anything that is not such a
 * book, and otherwise cancels the normal use with its own result. On the server it checks
 * PlayerAbilityState, grants the ability, runs the ability's onActivate, syncs abilities and
 * messages the player; a repeat redeem fails and keeps the book.
 */
package com.obranex.mixin;

import com.obranex.ObraNexMod;
import com.obranex.ability.Ability;
import com.obranex.ability.AbilityRegistry;
import com.obranex.ability.PlayerAbilityState;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class EnchantedBookMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        // The hook runs for every item's use, so anything else returns here and normal use
        // continues.
        if (!stack.is(Items.ENCHANTED_BOOK)) return;

        ItemEnchantments storedEnch = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (storedEnch == null || storedEnch.isEmpty()) return;

        Identifier abilityId = findAbilityEnchantment(storedEnch);
        if (abilityId == null) return;

        // The client skips this block and goes straight to consuming one book, matching the
        // server's success result.
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            if (!(level instanceof ServerLevel sl)) {
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }

            PlayerAbilityState state = PlayerAbilityState.get(sl);

            // Already owned: the player is told, and FAIL is returned before the consume step, so
            // the book stays.
            if (state.hasAbility(sp.getUUID(), abilityId)) {
                sp.sendSystemMessage(Component.translatable("text.noob_warrior.already_have"));
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }

            Ability ability = AbilityRegistry.get(abilityId);
            if (ability != null) {
                // The grant is stored before onActivate and the ability sync run.
                state.grantAbility(sp.getUUID(), abilityId);
                ability.onActivate(sp);

                ObraNexMod.syncAbilities(sp);
                sp.sendSystemMessage(Component.translatable("text.noob_warrior.redeemed", ability.getDisplayName()));
            }
        }

        // Consume one book
        ItemStack result = stack.copy();
        result.shrink(1);
        cir.setReturnValue(InteractionResult.SUCCESS.heldItemTransformedTo(result));
    }

    /**
     * Returns the first stored enchantment, in the map's iteration order, whose identifier is in
     * AbilityRegistry.getEnchantmentIds; holders without a registry key are skipped, and null
     * means the book has no ability enchantment.
     */
    private static Identifier findAbilityEnchantment(ItemEnchantments storedEnch) {
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : storedEnch.entrySet()) {
            Identifier enchId = entry.getKey().unwrapKey()
                    .map(key -> key.identifier())
                    .orElse(null);
            if (enchId != null && AbilityRegistry.getEnchantmentIds().contains(enchId)) {
                return enchId;
            }
        }
        return null;
    }
}
