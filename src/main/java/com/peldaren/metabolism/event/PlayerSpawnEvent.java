/*
 * Runs on the server when a player logs in or respawns, keeping their stomach and the food
 * registry in step with the client. Login sends the full food tables and switches natural
 * regeneration off. It then either builds a starting stomach or resends the stored one, using a
 * persistent flag to tell a first login from later ones. Respawn always rebuilds the stomach.
 * initializeStomach is the shared path that creates, stores, recalculates and syncs it.
 */
package com.peldaren.metabolism.event;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.config.MetabolismConfig;
import com.peldaren.metabolism.network.SyncFoodDataPayload;
import com.peldaren.metabolism.network.SyncStomachPayload;
import com.peldaren.metabolism.registry.FoodDataManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID)
public class PlayerSpawnEvent {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // Returning on the client keeps the game-rule write and the packet sends on the logical
        // server.
        if (player.level().isClientSide()) return;

        // 1. Sync the Registry to the Client
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncFoodDataPayload(
                FoodDataManager.ITEM_FOODS,
                FoodDataManager.BLOCK_FOODS
            ));
        }

        // 2. Disable Passive Regeneration
        GameRules.BooleanValue naturalRegen = player.getServer().getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION);
        // The rule belongs to the server, so each login switches it off for every player of that
        // server.
        naturalRegen.set(false, player.getServer());

        // 3. Stomach Initialisation
        if (!player.getPersistentData().getBoolean("peldaren_has_spawned")) {
            // getBoolean yields false for an absent key, so a player without the flag gets a new
            // stomach; setting it afterwards sends later logins to the else branch.
            initializeStomach(player);
            player.getPersistentData().putBoolean("peldaren_has_spawned", true);
        } else {
            StomachData stomach = player.getData(ModAttachments.STOMACH);
            if (player instanceof ServerPlayer serverPlayer) {
                // The stored attachment is only resent here, not rebuilt, so the client shows what
                // the server kept.
                PacketDistributor.sendToPlayer(serverPlayer, new SyncStomachPayload(stomach.getQueue()));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn discards the old stomach, whatever it held, for a fresh starting one.
        initializeStomach(event.getEntity());
    }

    private static void initializeStomach(Player player) {
        StomachData stomach = new StomachData();
        int startingCarbs = MetabolismConfig.STARTING_CARBS.get();
        // The attribute is truncated toward zero, so a capacity of 12.7 becomes 12; it is read
        // once and passed to each addFood call.
        int maxCapacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);

        for (int i = 0; i < startingCarbs; i++) {
            stomach.addFood(new FoodIcon(FoodType.CARB), maxCapacity);
        }

        player.setData(ModAttachments.STOMACH, stomach);
        MetabolicEngine.updateDynamicAttributes(player, stomach);

        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncStomachPayload(stomach.getQueue()));
        }
    }
}
