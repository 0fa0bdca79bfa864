// Stand-in for Minecraft's TagKey: names a tag of a registry's entries.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {}
