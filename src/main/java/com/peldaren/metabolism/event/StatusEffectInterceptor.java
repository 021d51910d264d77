package com.peldaren.metabolism.event;

import com.peldaren.metabolism.BuckshotsMetabolicRework;

import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID)
public class StatusEffectInterceptor {

    /**
     * Intercept each regen tick. Allow custom metabolic tick. Cancel vanilla regen.
     */
    @SubscribeEvent
    public static void onVanillaRegen(LivingHealEvent event) {
        // Let our own tick through
        if (MetabolicEngine.isCustomHealing) return;

        // Only heals of exactly 1.0 on an entity with Regeneration are cancelled, which is the
        // amount the vanilla effect heals each time. Other heals pass, and so does everything
        // while isCustomHealing is set.
        if (event.getAmount() == 1.0f && event.getEntity().hasEffect(MobEffects.REGENERATION)) {
            event.setCanceled(true);
        }
    }
}
