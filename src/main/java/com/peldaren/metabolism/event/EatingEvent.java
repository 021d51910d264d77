/*
 * Hooks item use and block clicks on the server to put food icons into the player's stomach. When
 * a player starts using a food or potion and no slot is free, the use is cancelled and a throttled
 * warning is given; otherwise the use may take its duration from a blueprint. Finishing the use
 * turns the item into a list of icons from the potion rule, a blueprint or a data component, then
 * adds them in order until one is refused. Clicking a block listed as food does the same with the
 * block's blueprint, and each path that changed the stomach ends in syncAndProcess.
 */
package com.peldaren.metabolism.event;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.network.SyncStomachPayload;
import com.peldaren.metabolism.registry.FoodBlueprint;
import com.peldaren.metabolism.registry.FoodDataManager;
import com.peldaren.metabolism.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID)
public class EatingEvent {

    /**
     * Game time of each player's last full-stomach warning; a player with no entry counts as last
     * warned at tick 0.
     */
    private static final Map<UUID, Long> SPAM_COOLDOWN = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            ItemStack stack = event.getItem();
            boolean isFood = stack.has(DataComponents.FOOD);
            boolean isPotion = stack.getItem() instanceof PotionItem;

            if (isFood || isPotion) {
                StomachData stomach = player.getData(ModAttachments.STOMACH);
                // The capacity attribute is a double truncated toward zero, so 4.9 gives 4 slots.
                int maxCapacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);

                // 1. THE GATEKEEPER: Check if room exists
                if (stomach.getEmptySlots(maxCapacity) <= 0) {
                    // CANCEL the eating animation immediately
                    event.setCanceled(true);

                    // --- SPAM COOLDOWN LOGIC ---
                    triggerFullStomachWarning(player);
                } else {
                    // 2. ENFORCE BLUEPRINT DURATION
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    // Potions also get a blueprint's duration here, although on finishing they
                    // always become one POTION icon and their blueprint is not read.
                    FoodBlueprint blueprint = FoodDataManager.ITEM_FOODS.get(itemId);

                    if (blueprint != null) {
                        // Use the blueprint's eating time instead of the item's own
                        event.setDuration(blueprint.eatDurationTicks());
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            ItemStack itemStack = event.getItem();

            boolean isFood = itemStack.has(DataComponents.FOOD);
            boolean isPotion = itemStack.getItem() instanceof PotionItem;

            if (isFood || isPotion) {
                StomachData stomach = player.getData(ModAttachments.STOMACH);
                int maxCapacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);
                boolean stomachChanged = false;

                List<FoodIcon> nutrients = new ArrayList<>();
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(itemStack.getItem());
                FoodBlueprint blueprint = FoodDataManager.ITEM_FOODS.get(itemId);

                // --- 1. DETERMINE FOOD TYPE ---
                if (isPotion) {
                    nutrients.add(new FoodIcon(FoodType.POTION));
                } else if (blueprint != null) {
                    for (var type : blueprint.nutrients()) {
                        nutrients.add(new FoodIcon(type));
                    }

                    // Cancel Vanilla Effects if requested
                    if (blueprint.overrideVanilla() && itemStack.has(DataComponents.FOOD)) {
                        var vanillaProps = itemStack.get(DataComponents.FOOD);
                        // removeEffect clears the player's whole effect of each listed type,
                        // including one the player already had from another source.
                        for (var possibleEffect : vanillaProps.effects()) {
                            player.removeEffect(possibleEffect.effect().getEffect());
                        }
                    }

                    // Compute and Apply New JSON Effects
                    for (var eff : blueprint.customEffects()) {
                        // nextFloat returns a value in [0, 1), so a probability of 1.0 always
                        // applies and 0.3 applies about 30% of the time.
                        if (player.level().random.nextFloat() <= eff.probability()) {
                            var holder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(eff.effectId())).orElse(null);
                            // An effect id not found in the registry is skipped rather than
                            // stopping the other effects.
                            if (holder != null) {
                                player.addEffect(new MobEffectInstance(holder, eff.durationTicks(), eff.amplifier()));
                            }
                        }
                    }

                } else {
                    // Items with neither a potion nor a blueprint fall back to icons stored on the
                    // stack in the MACRONUTRIENTS component; a stack without it leaves the list
                    // empty.
                    List<FoodIcon> componentNutrients = itemStack.get(ModDataComponents.MACRONUTRIENTS.get());
                    if (componentNutrients != null) nutrients.addAll(componentNutrients);
                }

                // --- 2. FILL STOMACH (UNIFIED LOGIC) ---
                if (!nutrients.isEmpty()) {
                    // Icons are added in list order and the loop stops at the first one addFood
                    // refuses, so any icons after it are dropped.
                    for (FoodIcon icon : nutrients) {
                        if (stomach.addFood(icon, maxCapacity)) {
                            stomachChanged = true;
                        } else {
                            // Stomach is full! Stops both data components and blueprints
                            break;
                        }
                    }
                } else if (isFood) {
                    // Safety fallback
                    if (stomach.addFood(new FoodIcon(FoodType.CARB), maxCapacity)) {
                        stomachChanged = true;
                    }
                }

                // Sync only when at least one icon was stored, so a refused meal sends no packet.
                if (stomachChanged) syncAndProcess(player, stomach);
            }
        }
    }

    /**
     * Runs for every right-click on a block, before the block's own interaction. Only blocks
     * present in BLOCK_FOODS are handled, and the event is cancelled only when the stomach is
     * full, so the block's normal use still happens after icons are added.
     */
    @SubscribeEvent
    public static void onBlockEaten(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        // 1. Get the Block at the clicked position
        var state = player.level().getBlockState(event.getPos());
        var blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());

        // 2. Check if it's a registered food block
        if (FoodDataManager.BLOCK_FOODS.containsKey(blockId)) {
            StomachData stomach = player.getData(ModAttachments.STOMACH);
            int capacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);

            // Check if we have room
            if (stomach.getEmptySlots(capacity) > 0) {
                // Unlike item eating, block eating applies no blueprint effects or duration; only
                // the blueprint's nutrients are used.
                FoodBlueprint blueprint = FoodDataManager.BLOCK_FOODS.get(blockId);

                boolean stomachChanged = false;

                // Loop through nutrients in the blueprint
                for (var type : blueprint.nutrients()) {
                    if (stomach.addFood(new FoodIcon(type), capacity)) {
                        stomachChanged = true;
                    } else {
                        break; // Stomach Full!
                    }
                }

                // Sync the updated stomach
                if (stomachChanged) syncAndProcess(player, stomach);
            } else {
                // Stomach is full! Cancel the interaction
                event.setCanceled(true);
                triggerFullStomachWarning(player);
            }
        }
    }

    private static void triggerFullStomachWarning(Player player) {
        // Returns on the client, so warnings and the cooldown map are only touched server side.
        if (player.level().isClientSide()) return;
        long currentTime = player.level().getGameTime();
        long lastWarningTime = SPAM_COOLDOWN.getOrDefault(player.getUUID(), 0L);

        // Only warn if more than 60 ticks (3 seconds) have passed since the last burp/message
        if (currentTime - lastWarningTime > 60) {
            // With the strict > 60, a warning at tick 1000 blocks the next one until tick 1061;
            // the time is recorded before the sound, so repeated clicks inside that window stay
            // silent.
            SPAM_COOLDOWN.put(player.getUUID(), currentTime);

            // Play burp sound as "Warning"
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.PLAYER_BURP,
                    SoundSource.PLAYERS, 0.5f, 1.2f);

            // Send chat message
            player.displayClientMessage(Component.literal("§cYour stomach is completely full!"), false);
        }
    }

    // Helper for clean syncing
    private static void syncAndProcess(Player player, StomachData stomach) {
        // Stores the stomach back as the player's attachment before the modifiers are rebuilt from
        // its queue.
        player.setData(ModAttachments.STOMACH, stomach);
        MetabolicEngine.updateDynamicAttributes(player, stomach);
        if (player instanceof ServerPlayer serverPlayer) {
            // The client receives the whole queue rather than the change, so its copy matches the
            // server after every sync.
            PacketDistributor.sendToPlayer(serverPlayer, new SyncStomachPayload(stomach.getQueue()));
        }
    }
}
