// Stand-in for Minecraft's ItemStack: an item with its own copy of the components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

import java.util.HashMap;
import java.util.Map;

public final class ItemStack {
    /**
     * No count is kept here, so every stack is a single item.
     */
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this.item = item;
        this.components = new HashMap<>(item.components);
    }

    public Item getItem() {
        return item;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }
}
