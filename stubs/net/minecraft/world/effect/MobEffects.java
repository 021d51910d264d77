// Stand-in for Minecraft's MobEffects: the vanilla effects that the mod and its data use.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffects {
    public static final Holder<MobEffect> HUNGER = BuiltInRegistries.MOB_EFFECT.register("hunger", new MobEffect());
    public static final Holder<MobEffect> SATURATION = BuiltInRegistries.MOB_EFFECT.register("saturation", new MobEffect());
    public static final Holder<MobEffect> REGENERATION = BuiltInRegistries.MOB_EFFECT.register("regeneration", new MobEffect());
    public static final Holder<MobEffect> NAUSEA = BuiltInRegistries.MOB_EFFECT.register("nausea", new MobEffect());
}
