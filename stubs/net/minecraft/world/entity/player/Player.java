// Stand-in for Minecraft's Player: hands, abilities, food and item use.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private InteractionHand usedItemHand;

    public Player(Level level, UUID uuid, Inventory inventory) {
        super(EntityType.PLAYER, level, uuid);
        this.inventory = inventory;
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public FoodData getFoodData() { return foodData; }

    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public ItemStack getItemInHand(InteractionHand hand) { return inventory.hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || abilities.instabuild || foodData.getFoodLevel() < 20;
    }

    /**
     * Only the hand is kept, where Minecraft also keeps the stack and its use time.
     */
    public void startUsingItem(InteractionHand hand) { usedItemHand = hand; }

    public void stopUsingItem() { usedItemHand = null; }

    public boolean isUsingItem() { return usedItemHand != null; }

    /**
     * An empty body, where Minecraft swings the arm and tells nearby clients.
     */
    public void swing(InteractionHand hand) {}
}
