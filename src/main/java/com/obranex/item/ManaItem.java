/*
 * Raises a player's maximum mana when the item is used, either at once on right-click or after it
 * is eaten like food. Both paths go through applyMana, which updates the shared ManaData and then
 * calls ObraNexMod.syncMana for that player; the instant path also sends a TotemEffectPayload to
 * that player.
 */
package com.obranex.item;

import com.obranex.ObraNexMod;
import com.obranex.mana.ManaData;
import com.obranex.network.TotemEffectPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ManaItem extends Item {
    private final float manaIncrease;
    /**
     * When true, use() applies the mana at once and never starts eating.
     */
    private final boolean instant;

    public ManaItem(Properties properties, float manaIncrease, boolean instant) {
        super(properties);
        this.manaIncrease = manaIncrease;
        this.instant = instant;
    }

    /**
     * No nutrition or saturation; alwaysEdible allows eating even on a full hunger bar.
     */
    public static Properties createFoodProperties() {
        return new Properties()
                .food(new FoodProperties.Builder()
                        .nutrition(0)
                        .saturationModifier(0.0f)
                        .alwaysEdible()
                        .build());
    }

    private void applyMana(ServerPlayer player, ServerLevel level) {
        ManaData data = ManaData.get(level);
        data.increaseMaxMana(player.getUUID(), manaIncrease);
        ObraNexMod.syncMana(player);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Non-instant items defer to Item.use, which begins eating; the mana is applied in
        // finishUsingItem when eating finishes.
        if (!instant) return super.use(level, player, hand);

        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            ServerLevel sl = (ServerLevel) level;
            applyMana(sp, sl);
            ServerPlayNetworking.send(sp, new TotemEffectPayload(stack.copy()));
        }
        // Consume one item
        ItemStack result = stack.copy();
        // Runs on both sides so the client shows the same drop the server applies, e.g. a stack of
        // 3 becomes 2; the payload above got its own full copy.
        result.shrink(1);
        return InteractionResult.SUCCESS.heldItemTransformedTo(result);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Server-side only; super still performs the usual consumption of the eaten item.
        if (entity instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
            applyMana(sp, sl);
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
