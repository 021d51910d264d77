/*
 * Drives the client side of the mod through ExampleHost: it renders the HUD into a recording
 * GuiGraphics and inspects the blits, builds item tooltips, and asks the mod container for its
 * config screen. The HUD tests call ExampleHost.join first so that Minecraft.getInstance().player
 * exists, then use settledHud and drawn to find sprites. The expected icon counts follow from the
 * five starting carbs and the ten empty slots of a fresh stomach.
 */
package com.peldaren.metabolism;

import static org.junit.jupiter.api.Assertions.*;

import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.registry.ModDataComponents;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

class ClientTest {
    @BeforeAll
    static void boot() {
        // JUnit runs this once before the class's tests, which is why the method must be static.
        ExampleHost.boot(List.of());
    }

    // The HUD once its animations have settled
    static GuiGraphics settledHud() {
        // Renders once, advances the gui tick counter 30 times, then renders again and returns
        // only the second result, so assertions never see the first frame.
        ExampleHost.renderHud();
        for (int i = 0; i < 30; i++) Minecraft.getInstance().gui.tick();
        return ExampleHost.renderHud();
    }

    static List<GuiGraphics.Blit> drawn(GuiGraphics graphics, String sprite) {
        // Keeps the blits whose sprite is the given path in the minecraft namespace, in drawing
        // order, which the index checks below rely on.
        return graphics.blits.stream().filter(blit -> blit.sprite().equals(ResourceLocation.withDefaultNamespace(sprite))).toList();
    }

    static List<String> lines(ItemStack stack, Component... extra) {
        // Flattens each tooltip line with getString, so legacy § colour codes inside literal text
        // stay in the strings compared below.
        return ExampleHost.tooltip(stack, extra).stream().map(Component::getString).toList();
    }

    @Test
    void theHudDrawsTheStomachInPlaceOfTheFoodBar() {
        ExampleHost.join();
        GuiGraphics hud = settledHud();
        assertTrue(drawn(hud, "food_level").isEmpty());
        List<GuiGraphics.Blit> empty = drawn(hud, "hud/food_empty");
        // Ten empty slots in one row from x 171 to 243, so 8 pixels apart (171 + 9 × 8 = 243), all
        // at y 201.
        assertEquals(10, empty.size());
        assertEquals(List.of(171, 201), List.of(empty.get(0).x(), empty.get(0).y()));
        assertEquals(List.of(243, 201), List.of(empty.get(9).x(), empty.get(9).y()));
        List<GuiGraphics.Blit> full = drawn(hud, "hud/food_full");
        // Five full icons, one per starting carb, each tinted red 1.0, green 0.8, blue 0.2.
        assertEquals(5, full.size());
        assertTrue(full.stream().allMatch(blit -> blit.red() == 1.0f && blit.green() == 0.8f && blit.blue() == 0.2f));
    }

    @Test
    void halfShanksASecondRowAndTheAirBarLiftedAboveIt() {
        ExampleHost.join();
        Player client = Minecraft.getInstance().player;
        // The leftmost carb drops to 300 kcal, half of a 600 kcal starting carb, which the test
        // expects to draw as one half icon beside four full ones.
        client.getData(ModAttachments.STOMACH).updateLeftmost(300);
        // Adding 50% of the base capacity gives 15 slots, so five spill into a second row.
        client.getAttribute(ModAttributes.STOMACH_CAPACITY).addTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "bigger"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        GuiGraphics hud = settledHud();
        assertEquals(1, drawn(hud, "hud/food_half").size());
        assertEquals(4, drawn(hud, "hud/food_full").size());
        List<GuiGraphics.Blit> empty = drawn(hud, "hud/food_empty");
        assertEquals(15, empty.size());
        // The eleventh empty slot starts the second row back at x 171, 10 pixels above the first,
        // at y 191.
        assertEquals(List.of(171, 191), List.of(empty.get(10).x(), empty.get(10).y()));
        // The air bar lands two 10-pixel rows above the first food row, at 181, and the pose stack
        // ends with no y offset left over.
        assertEquals(201 - 10 - 10, drawn(hud, "air_level").get(0).y());
        assertEquals(0, hud.pose().y());
    }

    @Test
    void nothingIsDrawnForCreativeOrSpectatorPlayers() {
        ExampleHost.join();
        Minecraft.getInstance().player.creative = true;
        // In creative the blit list holds only the two vanilla layer ids and none of the mod's
        // sprites; creative is cleared before spectator is set, so each flag is checked alone.
        assertEquals(List.of(VanillaGuiLayers.FOOD_LEVEL, VanillaGuiLayers.AIR_LEVEL), settledHud().blits.stream().map(GuiGraphics.Blit::sprite).toList());
        Minecraft.getInstance().player.creative = false;
        Minecraft.getInstance().player.spectator = true;
        assertEquals(List.of(VanillaGuiLayers.FOOD_LEVEL, VanillaGuiLayers.AIR_LEVEL), settledHud().blits.stream().map(GuiGraphics.Blit::sprite).toList());
    }

    @Test
    void tooltipsShowToxinsOrNutritionFacts() {
        // Index 1 is the line right after the item name; a potion shows its toxin load there
        // instead of nutrition facts.
        assertEquals("§5☣ Toxin Load: 200", lines(new ItemStack(Items.POTION)).get(1));
        // Plain extra text is kept while the hunger, saturation and appleskin nourishment lines
        // are dropped, and cooked beef lists protein before fat.
        assertEquals(List.of("minecraft:cooked_beef", "Made from a cow", "§7Nutrition Facts:", " §cProtein: 800 kcal", " §7Fat: 1000 kcal"),
                lines(new ItemStack(Items.COOKED_BEEF), Component.literal("Made from a cow"), Component.literal("Restores 8 Hunger"),
                        Component.literal("Saturation: 12.8"), Component.translatable("tooltip.appleskin.nourishment")));
        ItemStack labelled = new ItemStack(Items.CARROT);
        // A MACRONUTRIENTS component on the stack takes precedence over the data file, so this
        // carrot shows 50 kcal of protein.
        labelled.set(ModDataComponents.MACRONUTRIENTS.get(), List.of(new FoodIcon(FoodType.PROTEIN, 50)));
        assertEquals(" §cProtein: 50 kcal", lines(labelled).get(2));
        // Without the component the carrot falls back to carbs at 600 kcal.
        assertEquals(" §6Carbs: 600 kcal", lines(new ItemStack(Items.CARROT)).get(2));
    }

    @Test
    void theConfigScreenIsThisModsConfigurationScreen() {
        IConfigScreenFactory factory = ExampleHost.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory is found as a custom extension of the container, built with a null parent
        // screen, and its screen must point back to that same container.
        assertSame(ExampleHost.CONTAINER, ((ConfigurationScreen) factory.createScreen(ExampleHost.CONTAINER, null)).mod);
    }
}
