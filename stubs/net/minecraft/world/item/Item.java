// Stand-in for Minecraft's Item: its default components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;

import java.util.HashMap;
import java.util.Map;

public class Item {
    final Map<DataComponentType<?>, Object> components;

    /**
     * Holds the Properties' map itself; Minecraft builds a fixed component map.
     */
    public Item(Properties properties) {
        this.components = properties.components;
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties food(FoodProperties food) {
            components.put(DataComponents.FOOD, food);
            return this;
        }
    }
}
