/*
 * Checks that booting the host registers the mod's config, attributes, codecs, payloads and reload
 * listener, and that food JSON loads into the static ITEM_FOODS and BLOCK_FOODS maps. Data pack
 * files go into a per-test temporary folder under data/peldaren/metabolism_foods and are loaded
 * with ExampleHost.reload. Because those maps are shared across tests, every test that loads a
 * pack reloads with an empty list in finally, which restores the shipped data.
 */
package com.peldaren.metabolism;

import static com.peldaren.metabolism.attachment.FoodType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.config.MetabolismConfig;
import com.peldaren.metabolism.network.SyncFoodDataPayload;
import com.peldaren.metabolism.network.SyncStomachPayload;
import com.peldaren.metabolism.registry.FoodBlueprint;
import com.peldaren.metabolism.registry.FoodDataManager;
import com.peldaren.metabolism.registry.ModDataComponents;
import host.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

class LoadAndDataTest {
    /**
     * JUnit gives each test a fresh directory here, used as the root of a data pack.
     */
    @TempDir
    Path pack;

    @BeforeAll
    static void boot() {
        ExampleHost.boot(List.of());
    }

    static FoodBlueprint item(String path) {
        // Looks up a blueprint by a minecraft-namespace id; null means the item has no entry.
        return FoodDataManager.ITEM_FOODS.get(ResourceLocation.withDefaultNamespace(path));
    }

    void write(String name, String json) throws IOException {
        // createDirectories succeeds when the folder already exists, so one test can write several
        // files.
        Path folder = Files.createDirectories(pack.resolve("data/peldaren/metabolism_foods"));
        Files.writeString(folder.resolve(name), json);
    }

    @Test
    void loadingRegistersEveryPart() {
        // The common config slot must hold the mod's spec object itself.
        assertSame(MetabolismConfig.SPEC, ExampleHost.CONTAINER.getConfig(ModConfig.Type.COMMON));
        ServerPlayer player = ExampleHost.join();
        for (var attribute : List.of(ModAttributes.STOMACH_CAPACITY, ModAttributes.STOMACH_EFFICIENCY,
                ModAttributes.REGEN_AMOUNT, ModAttributes.REGEN_INTERVAL)) {
            assertNotNull(player.getAttribute(attribute));
        }
        assertNotNull(ModAttachments.STOMACH.get().codec());
        assertNotNull(ModDataComponents.MACRONUTRIENTS.get().codec());
        // Both sync payloads must be registered in the play-to-client direction.
        assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.keySet().containsAll(List.of(SyncStomachPayload.TYPE, SyncFoodDataPayload.TYPE)));
        // The food data manager must be the first listener in the host's reload list.
        assertInstanceOf(FoodDataManager.class, ExampleHost.RELOAD_LISTENERS.get(0));
    }

    @Test
    void shippedFoodDataLoadsAndEatingAShippedFoodAddsItsNutrients() {
        // Shipped data is already loaded by boot, so no join is needed to see cake as a
        // carb-and-fat block food.
        assertEquals(List.of(CARB, FAT), FoodDataManager.BLOCK_FOODS.get(ResourceLocation.withDefaultNamespace("cake")).nutrients());
        ServerPlayer player = ExampleHost.join();
        ExampleHost.eat(player, new ItemStack(Items.COOKED_BEEF));
        // The five starting carbs stay ahead of the protein and fat from cooked beef.
        assertEquals(List.of(CARB, CARB, CARB, CARB, CARB, PROTEIN, FAT),
                player.getData(ModAttachments.STOMACH).getQueue().stream().map(FoodIcon::type).toList());
    }

    @Test
    void parsingRulesAndABadFileSkipped() throws IOException {
        // The array mixes speed names and defaults: the expected times are snack 16, small 24,
        // normal 32 and big 40 ticks, while huge and a missing speed both come out as 32.
        write("rules.json", """
                [{"target": "minecraft:bread", "nutrients": ["carb"], "speed": "snack"},
                 {"target": "minecraft:cookie", "nutrients": ["carb"], "speed": "small", "override_vanilla": false},
                 {"target": "minecraft:baked_potato", "nutrients": ["carb"], "speed": "normal"},
                 {"target": "minecraft:pumpkin_pie", "nutrients": ["carb"], "speed": "big"},
                 {"target": "minecraft:melon_slice", "nutrients": ["green"], "speed": "huge"},
                 {"target": "minecraft:beetroot", "nutrients": ["green"], "effects": [{"id": "minecraft:nausea"}]},
                 {"type": "block", "target": "minecraft:sweet_berry_bush", "nutrients": ["green"]}]""");
        // A single object, not an array, is accepted as one rule.
        write("single.json", """
                {"type": "item", "target": "minecraft:mushroom_stew", "nutrients": ["green", "protein"]}""");
        // An unknown nutrient name spoils this file; the test expects only spider_eye to be
        // missing, while the other files and the shipped apple still load.
        write("bad.json", """
                {"target": "minecraft:spider_eye", "nutrients": ["poison"]}""");
        try {
            ExampleHost.reload(List.of(pack));
            assertEquals(List.of(16, 24, 32, 40, 32, 32), List.of("bread", "cookie", "baked_potato", "pumpkin_pie", "melon_slice", "beetroot")
                    .stream().map(food -> item(food).eatDurationTicks()).toList());
            assertFalse(item("cookie").overrideVanilla());
            // override_vanilla is true when absent.
            assertTrue(item("beetroot").overrideVanilla());
            // An effect given only an id gets 600, 0 and 1.0f for its other fields.
            assertEquals(List.of(new FoodBlueprint.CustomEffect("minecraft:nausea", 600, 0, 1.0f)), item("beetroot").customEffects());
            assertTrue(FoodDataManager.BLOCK_FOODS.containsKey(ResourceLocation.withDefaultNamespace("sweet_berry_bush")));
            // A block rule lands only in BLOCK_FOODS, not in the item map.
            assertNull(item("sweet_berry_bush"));
            assertEquals(List.of(GREEN, PROTEIN), item("mushroom_stew").nutrients());
            assertNull(item("spider_eye"));
            assertNotNull(item("apple"));
        } finally {
            // Restores shipped-only data so that later tests see the default maps.
            ExampleHost.reload(List.of());
        }
    }

    @Test
    void aDataPackReplacesTheShippedFileOfTheSameName() throws IOException {
        // This uses the same file name as the shipped one, so the pack's version replaces it
        // whole: apple becomes fat only, and cooked beef, absent from this file, loses its entry.
        write("vanilla.json", """
                {"target": "minecraft:apple", "nutrients": ["fat"]}""");
        try {
            ExampleHost.reload(List.of(pack));
            assertEquals(List.of(FAT), item("apple").nutrients());
            assertNull(item("cooked_beef"));
        } finally {
            ExampleHost.reload(List.of());
        }
    }
}
