// Stand-in for Minecraft's FoodProperties: the effects a food may give.
package net.minecraft.world.food;

import net.minecraft.world.effect.MobEffectInstance;

import java.util.List;

public record FoodProperties(List<PossibleEffect> effects) {
    public record PossibleEffect(MobEffectInstance effect, float probability) {
    }
}
