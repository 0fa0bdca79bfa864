// Stand-in for Minecraft's Inventory: the two hands' stacks. In singleplayer the client player shares its server player's.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
}
