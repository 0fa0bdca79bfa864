// Stand-in for Minecraft's Items: the vanilla items the mod and its jobs touch.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item DIAMOND_SWORD = register("diamond_sword");

    static {
        // The game binds tags from data packs; here only this one tag is bound, at class load.
        DIAMOND_SWORD.builtInRegistryHolder().bindTag(ItemTags.SWORDS);
    }

    private Items() {}

    private static Item register(String name) {
        Identifier id = Identifier.parse(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
