// Stand-in for Minecraft's Registry: values under ids, each with one holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

public class Registry<T> {
    private final Map<ResourceLocation, Holder<T>> holders = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * A repeated path silently replaces the earlier entry here, where Minecraft rejects a
     * duplicate id.
     */
    public Holder<T> register(String path, T value) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        Holder<T> holder = () -> value;
        holders.put(id, holder);
        keys.put(value, id);
        return holder;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public Optional<Holder<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(holders.get(id));
    }
}
