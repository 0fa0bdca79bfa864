// Stand-in for Minecraft's ServerPlayerGameMode: a player's item use on the server.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    /** UseItemCallback first, then the item's use; the hand takes the result, and eating is finished at once. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        if (result != InteractionResult.PASS) return result;
        result = stack.use(level, player, hand);
        if (result instanceof InteractionResult.Success success && success.newHandItem() != null) {
            player.setItemInHand(hand, success.newHandItem());
        }
        if (player.isUsingItem()) {
            player.setItemInHand(hand, player.getItemInHand(hand).finishUsingItem(level, player));
            player.stopUsingItem();
        }
        return result;
    }
}
