// Stand-in for NeoForge's DeferredHolder: a registry entry that its register binds; unbound, it cannot be read.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final String name;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(String name, Supplier<? extends T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /**
     * Runs the factory; NeoForge reads its registry.
     */
    void bind() {
        value = factory.get();
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not bound yet: " + name);
        return value;
    }

    @Override
    public R value() {
        return get();
    }
}
