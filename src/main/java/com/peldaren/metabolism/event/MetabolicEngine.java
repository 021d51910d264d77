/*
 * Runs the stomach's energy economy on each player tick and on jumps. Every tick, on both sides,
 * the vanilla food level is pinned to one of two values depending on whether the queue holds any
 * energy. On the server, potion effects then reset attribute modifiers, the current movement burns
 * calories, and every regen interval the player either starves or pays calories to heal.
 * consumeCalories drains icons from the front of the queue, and updateDynamicAttributes turns the
 * icon mix into efficiency and regen modifiers; the eating handlers call both as well.
 */
package com.peldaren.metabolism.event;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.config.MetabolismConfig;
import com.peldaren.metabolism.network.SyncStomachPayload;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID)
public class MetabolicEngine {

    // Set while our own regen calls heal(), so other hooks can tell it apart
    public static boolean isCustomHealing = false;

    /**
     * Used on two different attributes, efficiency and regen amount, with no clash because
     * modifier ids are kept per attribute.
     */
    private static final ResourceLocation STOMACH_BUFF_ID = ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "stomach_buff");
    private static final ResourceLocation HUNGER_MOD_ID = ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "hunger_penalty");
    private static final ResourceLocation SATURATION_MOD_ID = ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "saturation_buff");
    private static final ResourceLocation REGEN_MOD_ID = ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "regen_buff");

    // Burns energy; returns false if the stomach ran out before the full amount was burned
    public static boolean consumeCalories(Player player, StomachData stomach, float amountToBurn) {
        // Non-positive amounts, including products with a zero or negative multiplier, burn
        // nothing and count as paid.
        if (amountToBurn <= 0) return true; // Free action
        boolean stomachChanged = false;

        float remainingToBurn = amountToBurn;
        while (remainingToBurn > 0 && !stomach.getQueue().isEmpty()) {
            FoodIcon current = stomach.getQueue().get(0);
            // Strictly greater means an icon holding exactly the remaining amount is popped rather
            // than left at zero. For example, burning 10 from icons of 5 and 600 pops the first,
            // leaving 5 to burn, then sets the second to 595.
            if (current.remainingEnergy() > remainingToBurn) {
                // The leftmost icon has enough energy. Burn what we need.
                stomach.updateLeftmost(current.remainingEnergy() - remainingToBurn);
                remainingToBurn = 0;
                stomachChanged = true;
            } else {
                // The leftmost icon is fully empty or too small. Burn it and pull from the next.
                remainingToBurn -= current.remainingEnergy();
                stomach.popLeftmost();
                stomachChanged = true;
            }
        }

        // Calories already taken stay taken even when the queue runs out, so a false result still
        // leaves the stomach drained and synced.
        if (stomachChanged) {
            updateDynamicAttributes(player, stomach);
            player.setData(ModAttachments.STOMACH, stomach);
            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new SyncStomachPayload(stomach.getQueue()));
            }
        }

        return remainingToBurn <= 0;
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof Player player && player.isAlive()) {
            StomachData stomach = player.getData(ModAttachments.STOMACH);

            // --- 1. ENERGY MATH & BRAINSTEM (Runs on Client and Server!) ---
            float totalCalories = 0;
            // Runs on both sides; the client works from the queue last synced to it, so it pins
            // the same food level the server does.
            for (FoodIcon icon : stomach.getQueue()) {
                totalCalories += icon.remainingEnergy();
            }

            // The Kill Switch
            if (totalCalories <= 0) {
                // Vanilla only allows sprinting above food level 6, so 5 stops sprinting once no
                // energy is left while staying above zero, where vanilla starvation would begin.
                player.getFoodData().setFoodLevel(5);
            } else {
                // Holds the vanilla food level at a fixed value while the stomach has energy
                player.getFoodData().setFoodLevel(17);
            }

            // --- 2. SERVER-ONLY LOGIC ---
            if (!player.level().isClientSide()) {
                // Potion modifiers are refreshed first so that this tick's drain and regen already
                // use the current efficiency and interval.
                updatePotionModifiers(player);
                processActionDrain(player, stomach);
                processRegenAndStarvation(player, stomach);
            }
        }
    }

    // --- Jump Logic ---
    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            StomachData stomach = player.getData(ModAttachments.STOMACH);
            float baseCost = MetabolismConfig.JUMP_COST.get().floatValue();
            float multiplier = (float) player.getAttributeValue(ModAttributes.STOMACH_EFFICIENCY);

            // With the default cost of 2.0 and an efficiency of 1.5, a jump burns 3 calories.
            consumeCalories(player, stomach, baseCost * multiplier);
        }
    }

    private static void processActionDrain(Player player, StomachData stomach) {
        // --- 2. ACTION DRAIN ---
        float baseTickCost = 0.0f;
        // Squared horizontal speed; the 0.001 threshold is about 0.032 blocks per tick.
        double horizontalMovement = player.getDeltaMovement().horizontalDistanceSqr();

        // Only the first matching state is charged, so sprinting while swimming costs the sprint
        // rate alone.
        if (player.isSprinting()) {
            baseTickCost += MetabolismConfig.SPRINT_COST.get().floatValue();
        } else if (player.isSwimming()) {
            baseTickCost += MetabolismConfig.SWIM_COST.get().floatValue();
        } else if (horizontalMovement > 0.001) {
            baseTickCost += MetabolismConfig.WALK_COST.get().floatValue();
        } else {
            baseTickCost += MetabolismConfig.IDLE_COST.get().floatValue();
        }

        if (baseTickCost > 0) {
            float multiplier = (float) player.getAttributeValue(ModAttributes.STOMACH_EFFICIENCY);
            consumeCalories(player, stomach, baseTickCost * multiplier);
        }
    }

    private static void processRegenAndStarvation(Player player, StomachData stomach) {
        double regenAmount = player.getAttributeValue(ModAttributes.REGEN_AMOUNT);
        int regenInterval = (int) player.getAttributeValue(ModAttributes.REGEN_INTERVAL);
        // The interval attribute is truncated to an int, and a non-positive result falls back to
        // 100 ticks, so the modulo below never divides by zero.
        if (regenInterval <= 0) regenInterval = 100; // Safety check

        // Only run this logic once every regenInterval ticks
        if (player.tickCount % regenInterval == 0) {

            // Starvation is tied to an empty queue, and the damage is at least 1; with a
            // regenAmount of 2.5, a starving player takes 2.5 every interval.
            if (stomach.getQueue().isEmpty()) {
                // STARVATION: Stomach is empty!
                // Use regenAmount as the damage value
                // We ensure it's at least 1.0f if regenAmount is 0.
                float damage = (float) Math.max(1.0, regenAmount);

                // Using starve() for actual starvation flavor
                player.hurt(player.damageSources().starve(), damage);

            } else if (player.getHealth() < player.getMaxHealth() && regenAmount > 0) {
                float healCost = MetabolismConfig.HEAL_COST.get().floatValue();
                float multiplier = (float) player.getAttributeValue(ModAttributes.STOMACH_EFFICIENCY);
                // For example, 1 HP with a heal cost of 15 and an efficiency of 1.0 costs 15
                // calories.
                float totalCost = (float) regenAmount * healCost * multiplier;

                // Healing needs the whole cost; if the queue runs dry partway, the calories are
                // still burned but no health is restored.
                if (consumeCalories(player, stomach, totalCost)) {
                    // Flag the heal as ours while calling heal()
                    isCustomHealing = true;
                    // The finally block clears the flag even if heal or a listener it triggers
                    // throws, so later heals are not taken for this engine's.
                    try {
                        player.heal((float) regenAmount);
                    } finally {
                        // Always clear the flag again
                        isCustomHealing = false;
                    }
                }
            }
            // If Health is Full: Do nothing. The stomach stays safe!
        }
    }

    public static void updateDynamicAttributes(Player player, StomachData stomach) {
        int capacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);
        int emptySlots = stomach.getEmptySlots(capacity);

        int greens = 0; int proteins = 0; int potions = 0; int rot = 0;
        for (FoodIcon icon : stomach.getQueue()) {
            // Types other than these four, such as CARB, change neither modifier.
            switch (icon.type()) {
                case GREEN -> greens++;
                case PROTEIN -> proteins++;
                case POTION -> potions++;
                case ROT -> rot++;
            }
        }

        // --- Efficiency Logic ---
        double efficiencyMod = (greens * -0.15) + (potions * 0.20);
        // ADD_MULTIPLIED_BASE adds the amount times the base, so two greens and one potion give
        // -0.30 + 0.20 = -0.10 times the base efficiency.
        updateModifier(player.getAttribute(ModAttributes.STOMACH_EFFICIENCY), STOMACH_BUFF_ID, efficiencyMod, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // --- Regen Logic ---
        // 1. Protein adds 0.25 (+25% healing per active icon)
        // 2. Rot deducts 0.20 (-20% healing)
        // 3. Empty Slots: If you have 2 empty slots, this is -0.10 (10% less healing)
        double regenMod = (proteins * 0.25) + (rot * -0.20) + (emptySlots * -0.05);
        // Example: one protein, one rot and two empty slots give 0.25 - 0.20 - 0.10 = -0.05 times
        // the base regen amount.
        updateModifier(player.getAttribute(ModAttributes.REGEN_AMOUNT), STOMACH_BUFF_ID, regenMod, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    private static void updatePotionModifiers(Player player) {
        double hungerMod = 0;
        if (player.hasEffect(MobEffects.HUNGER)) {
            // Each Hunger level adds half the base efficiency and so raises every cost: amplifier
            // 0 gives +0.5, amplifier 1 gives +1.0.
            hungerMod = 0.50 * (player.getEffect(MobEffects.HUNGER).getAmplifier() + 1);
        }
        updateModifier(player.getAttribute(ModAttributes.STOMACH_EFFICIENCY), HUNGER_MOD_ID, hungerMod, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        double satMod = 0;
        if (player.hasEffect(MobEffects.SATURATION)) {
            // Saturation lowers efficiency by a quarter of the base per level; at amplifier 3 it
            // reaches -1.0, cancelling the base entirely.
            satMod = -0.25 * (player.getEffect(MobEffects.SATURATION).getAmplifier() + 1);
        }
        updateModifier(player.getAttribute(ModAttributes.STOMACH_EFFICIENCY), SATURATION_MOD_ID, satMod, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        double regenMod = 0;
        if (player.hasEffect(MobEffects.REGENERATION)) {
            regenMod = -0.25 * (player.getEffect(MobEffects.REGENERATION).getAmplifier() + 1);
            // Regeneration shortens the regen interval by 25% of the base per level, capped at
            // -0.90, so this modifier leaves at least a tenth of the base.
            if (regenMod < -0.90) regenMod = -0.90;
        }
        updateModifier(player.getAttribute(ModAttributes.REGEN_INTERVAL), REGEN_MOD_ID, regenMod, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    private static void updateModifier(AttributeInstance instance, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        if (instance == null) return;
        // Removing by id first keeps one modifier per id on each attribute even though these calls
        // repeat every tick; a zero amount only removes it.
        instance.removeModifier(id);
        if (amount != 0) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }
}
