// Stand-in for Minecraft's Registry: values by identifier; a data-driven one loads its entries on demand.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<Identifier, T> dataLoader;
    private final Map<Identifier, Holder<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> dataLoader) {
        this.key = key;
        this.dataLoader = dataLoader;
    }

    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        registry.add(id, value);
        return value;
    }

    private void add(Identifier id, T value) {
        entries.put(id, new Holder<>(ResourceKey.create(key, id), value));
    }

    /** A data-driven registry loads an entry the first time it is asked for; null means there is none. */
    public Optional<Holder<T>> get(ResourceKey<T> entryKey) {
        Identifier id = entryKey.identifier();
        if (!entries.containsKey(id) && dataLoader != null) {
            T loaded = dataLoader.apply(id);
            if (loaded != null) add(id, loaded);
        }
        return Optional.ofNullable(entries.get(id));
    }

    public T getValue(Identifier id) {
        Holder<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }
}
