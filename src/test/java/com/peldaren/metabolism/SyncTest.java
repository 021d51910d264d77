/*
 * Checks that the server's state reaches the client. The client player's stomach queue must equal
 * the server's after join and again after eating and ticking. The static food maps must come
 * through join equal but rebuilt, and equality with distinct objects shows that the data was
 * decoded rather than shared.
 */
package com.peldaren.metabolism;

import static org.junit.jupiter.api.Assertions.*;

import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.registry.FoodBlueprint;
import com.peldaren.metabolism.registry.FoodDataManager;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SyncTest {
    @BeforeAll
    static void boot() {
        ExampleHost.boot(List.of());
    }

    @Test
    void theClientStomachIsDecodedFromTheServers() {
        ServerPlayer player = ExampleHost.join();
        var client = Minecraft.getInstance().player.getData(ModAttachments.STOMACH).getQueue();
        assertEquals(player.getData(ModAttachments.STOMACH).getQueue(), client);
        ExampleHost.eat(player, new ItemStack(Items.COOKED_BEEF));
        ExampleHost.tick(player, 3);
        // client is the list fetched before eating, so this equality needs the sync to refill that
        // same list.
        assertEquals(player.getData(ModAttachments.STOMACH).getQueue(), client);
        // Distinct icon objects show that the client icons were decoded, not shared with the
        // server.
        assertNotSame(player.getData(ModAttachments.STOMACH).getQueue().get(0), client.get(0));
    }

    @Test
    void theFoodDataSurvivesTheRoundTrip() {
        // Copies are taken before join, because the maps' contents change during join.
        Map<ResourceLocation, FoodBlueprint> items = new HashMap<>(FoodDataManager.ITEM_FOODS);
        Map<ResourceLocation, FoodBlueprint> blocks = new HashMap<>(FoodDataManager.BLOCK_FOODS);
        ExampleHost.join();
        assertEquals(items, FoodDataManager.ITEM_FOODS);
        assertEquals(blocks, FoodDataManager.BLOCK_FOODS);
        ResourceLocation rottenFlesh = ResourceLocation.withDefaultNamespace("rotten_flesh");
        // The maps are equal but hold a different blueprint object, so they were refilled from
        // decoded data.
        assertNotSame(items.get(rottenFlesh), FoodDataManager.ITEM_FOODS.get(rottenFlesh));
        // Rotten flesh's custom effects must survive that encoding.
        assertFalse(FoodDataManager.ITEM_FOODS.get(rottenFlesh).customEffects().isEmpty());
    }
}
