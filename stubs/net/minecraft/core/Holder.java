// Stand-in for Minecraft's Holder: a registered value with its key and the tags it is in.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    private final Set<TagKey<T>> tags = new HashSet<>();

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }

    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }

    public boolean is(TagKey<T> tag) { return tags.contains(tag); }

    public Holder<T> bindTag(TagKey<T> tag) {
        tags.add(tag);
        return this;
    }
}
