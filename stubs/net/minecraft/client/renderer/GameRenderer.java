// Stand-in for Minecraft's GameRenderer: keeps the item its activation animation would show.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    private ItemStack itemActivationItem;

    public void displayItemActivation(ItemStack stack) {
        itemActivationItem = stack;
    }

    public ItemStack getItemActivationItem() { return itemActivationItem; }
}
