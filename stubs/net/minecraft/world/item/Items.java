// Stand-in for Minecraft's Items: the vanilla foods and the potion that the example and tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

import java.util.List;

public class Items {
    /**
     * Foods here carry only effects; Minecraft's also give nutrition and saturation.
     */
    public static final Item APPLE = register("apple", food(List.of()));
    public static final Item CARROT = register("carrot", food(List.of()));
    public static final Item COOKED_BEEF = register("cooked_beef", food(List.of()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh",
            food(List.of(new FoodProperties.PossibleEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0), 0.8f))));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties()));

    private static Item food(List<FoodProperties.PossibleEffect> effects) {
        return new Item(new Item.Properties().food(new FoodProperties(effects)));
    }

    private static Item register(String id, Item item) {
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
