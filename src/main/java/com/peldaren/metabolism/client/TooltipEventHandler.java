/*
 * Rewrites item tooltips at the lowest priority, so it runs after other listeners have added their
 * lines. Potions gain one toxin line taken from config. Food items have lines about hunger and
 * similar data stripped, then gain a "Nutrition Facts" list. That list is built from the item's
 * FoodDataManager blueprint, otherwise from the stack's macronutrient component, otherwise from a
 * single configured carb entry.
 */
package com.peldaren.metabolism.client;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.config.MetabolismConfig;
import com.peldaren.metabolism.registry.FoodBlueprint;
import com.peldaren.metabolism.registry.FoodDataManager;
import com.peldaren.metabolism.registry.ModDataComponents;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID, value = Dist.CLIENT)
public class TooltipEventHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        boolean isFood = stack.has(DataComponents.FOOD);
        // The potion check comes first, so a potion that also has a food component gets only the
        // toxin line, whose value comes from config rather than the stack.
        boolean isPotion = stack.getItem() instanceof PotionItem;

        if (isPotion) {
            float energy = MetabolismConfig.POTION_ENERGY.get().floatValue();
            tooltip.add(Component.literal("§5☣ Toxin Load: " + String.format("%.0f", energy)));

        } else if (isFood) {
            // WIPE vanilla hunger data and obnoxious modded tooltips (line 0, the item name, is kept)
            for (int i = tooltip.size() - 1; i > 0; i--) {
                Component comp = tooltip.get(i);
                // Translatable lines are matched on their key. Any line, translatable or not, is
                // also removed when its lowercased text mentions nourishment, hunger or
                // saturation. The continue keeps the same index from being removed twice.
                if (comp.getContents() instanceof TranslatableContents translatable) {
                    String key = translatable.getKey();

                    // Target specific modded keys
                    if (key.contains("appleskin") || key.contains("farmersdelight.tooltip") || key.contains("info.farmersdelight")) {
                        tooltip.remove(i);
                        continue;
                    }
                }
                String rawText = comp.getString().toLowerCase();
                if (rawText.contains("nourishment") || rawText.contains("hunger") || rawText.contains("saturation")) {
                    tooltip.remove(i);
                }
            }

            tooltip.add(Component.literal("§7Nutrition Facts:"));
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // A blueprint lists only nutrient types, and their energies come from the current
            // config. The component path instead shows each icon's remaining energy as stored on
            // the stack.
            FoodBlueprint jsonBlueprint = FoodDataManager.ITEM_FOODS.get(itemId);

            if (jsonBlueprint != null) {
                for (FoodType type : jsonBlueprint.nutrients()) {
                    float energy = FoodIcon.getEnergyForType(type);
                    tooltip.add(formatTooltip(type, energy));
                }
            } else {
                List<FoodIcon> componentNutrients = stack.get(ModDataComponents.MACRONUTRIENTS.get());
                if (componentNutrients != null) {
                    for (FoodIcon icon : componentNutrients) {
                        tooltip.add(formatTooltip(icon.type(), icon.remainingEnergy()));
                    }
                } else {
                    // Food with neither a blueprint nor the component is shown as one carb entry
                    // at the configured carb energy.
                    float fallbackEnergy = MetabolismConfig.CARB_ENERGY.get().floatValue();
                    tooltip.add(formatTooltip(FoodType.CARB, fallbackEnergy));
                }
            }
        }
    }

    /**
     * %.0f rounds to a whole number, so 149.6 shows as "150". Each line starts with a space and a
     * § formatting code that colors it by type.
     */
    private static Component formatTooltip(FoodType type, float energy) {
        String energyText = String.format("%.0f", energy);
        return switch (type) {
            case CARB -> Component.literal(" §6Carbs: " + energyText + " kcal");
            case PROTEIN -> Component.literal(" §cProtein: " + energyText + " kcal");
            case GREEN -> Component.literal(" §aGreens: " + energyText + " kcal");
            case FAT -> Component.literal(" §7Fat: " + energyText + " kcal");
            case POTION -> Component.literal(" §5Toxin: " + energyText + " load");
            case ROT -> Component.literal(" §eRot: " + energyText + " kcal");
            default -> Component.literal(" §fUnknown: " + energyText + " kcal");
        };
    }
}
