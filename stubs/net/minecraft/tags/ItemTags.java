// Stand-in for Minecraft's ItemTags: the weapon tags that critical hit checks.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = new TagKey<>(Identifier.parse("swords"));
    public static final TagKey<Item> AXES = new TagKey<>(Identifier.parse("axes"));

    private ItemTags() {}
}
