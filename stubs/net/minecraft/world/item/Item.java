// Stand-in for Minecraft's Item: use and eating as the game does them, with the mixin's HEAD injectors applied to use.
package net.minecraft.world.item;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Item {
    private final Holder<Item> builtInRegistryHolder;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.builtInRegistryHolder = new Holder<>(properties.id, this);
        this.food = properties.food;
    }

    public Holder<Item> builtInRegistryHolder() { return builtInRegistryHolder; }

    public Component getName() {
        var id = builtInRegistryHolder.unwrapKey().orElseThrow().identifier();
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The mixin's HEAD injectors run here first, and a cancelled callback ends use with its
        // return value, as a cancellable HEAD inject does in the game.
        CallbackInfoReturnable<InteractionResult> cir = FabricLoaderImpl.injectHead(Item.class, "use", level, player, hand);
        if (cir.isCancelled()) return cir.getReturnValue();
        if (food == null) return InteractionResult.PASS;
        if (!player.canEat(food.canAlwaysEat())) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (food != null && entity instanceof Player player) {
            player.getFoodData().eat(food.nutrition(), food.saturation());
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return stack;
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private FoodProperties food;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
