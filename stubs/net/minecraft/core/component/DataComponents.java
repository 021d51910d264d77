// Stand-in for Minecraft's DataComponents: the vanilla food component.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;

public class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();
}
