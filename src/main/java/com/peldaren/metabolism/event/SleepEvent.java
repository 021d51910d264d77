package com.peldaren.metabolism.event;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.config.MetabolismConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID)
public class SleepEvent {

    /**
     * Check to make sure the player has enough calories to sleep through the entire night.
     */
    @SubscribeEvent
    public static void onPlayerSleep(CanPlayerSleepEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        StomachData stomach = player.getData(ModAttachments.STOMACH);

        // Calculate ALL available energy in the player's stomach
        float totalCalories = 0;
        for (FoodIcon icon : stomach.getQueue()) {
            totalCalories += icon.remainingEnergy();
        }

        // Calculate the estimated cost of a full night
        float sleepCostPerTick = MetabolismConfig.SLEEP_COST.get().floatValue();
        // A night is costed as a flat 8000 ticks. For example, a cost of 0.05 per tick needs 400
        // calories.
        float estimatedNightCost = sleepCostPerTick * 8000.0f;

        // If the sleep tax isnt active, allow immediate sleep
        if (estimatedNightCost <= 0) {
            return;
        }

        // If they don't have enough calories to survive the night, deny the attempt
        if (totalCalories < estimatedNightCost) {
            event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
            player.displayClientMessage(Component.literal("§cYou are too hungry to sleep through the night!"), false);
        }
    }

    /**
     * Deduct a batch of calories after sleeping through the night.
     */
    @SubscribeEvent
    public static void onNightSkipped(SleepFinishedTimeEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {

            float sleepCostPerTick = MetabolismConfig.SLEEP_COST.get().floatValue();
            // This is the same flat 8000-tick cost as the bed check, charged once per skipped
            // night however long the night actually was.
            float totalCost = sleepCostPerTick * 8000.0f;

            if (totalCost <= 0) return;

            for (Player player : serverLevel.players()) {
                // Only players still asleep when the time jumps are charged. Awake players in the
                // same level pay nothing.
                if (player.isSleeping()) {
                    StomachData stomach = player.getData(ModAttachments.STOMACH);

                    // Burns calories
                    MetabolicEngine.consumeCalories(player, stomach, totalCost);

                    // Tell the player how much was burned
                    player.displayClientMessage(Component.literal("§3You burned " + String.format("%.0f", totalCost) + " calories while resting."), false);
                }
            }
        }
    }
}
