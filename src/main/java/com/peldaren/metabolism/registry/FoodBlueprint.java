/*
 * Record for a data-defined food: its nutrient types, eating time in ticks, whether it overrides
 * vanilla eating, and its optional chance-based effects.
 */
package com.peldaren.metabolism.registry;

import com.peldaren.metabolism.attachment.FoodType;

import java.util.List;

public record FoodBlueprint(
        List<FoodType> nutrients,
        int eatDurationTicks,           // In Ticks (16 = snack, 32 = default)
        boolean overrideVanilla,
        List<FoodBlueprint.CustomEffect> customEffects
) {
    public record CustomEffect(String effectId, int durationTicks, int amplifier, float probability) {}
}
