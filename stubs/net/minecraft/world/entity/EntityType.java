// Stand-in for Minecraft's EntityType: a kind of entity with its size, health and attack.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public record EntityType(String name, float width, float height, float eyeHeight, float maxHealth, double attackDamage) {
    public static final EntityType PLAYER = new EntityType("player", 0.6f, 1.8f, 1.62f, 20, 1);
    public static final EntityType ZOMBIE = new EntityType("zombie", 0.6f, 1.95f, 1.74f, 20, 3);

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + name);
    }
}
