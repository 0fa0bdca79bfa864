// Stand-in for Minecraft's MobEffect: an effect's kind and its translated name.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public record MobEffect(String name) {
    public Component getDisplayName() {
        return Component.translatable("effect.minecraft." + name);
    }
}
