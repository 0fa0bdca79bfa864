// Stand-in for Minecraft's InteractionResult: how an item use ended, and what the hand holds after it.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface InteractionResult {
    Success SUCCESS = new Success(null);
    Success CONSUME = new Success(null);
    InteractionResult FAIL = new Fail();
    InteractionResult PASS = new Pass();

    record Success(ItemStack newHandItem) implements InteractionResult {
        public Success heldItemTransformedTo(ItemStack stack) {
            return new Success(stack);
        }
    }

    record Fail() implements InteractionResult {}

    record Pass() implements InteractionResult {}
}
