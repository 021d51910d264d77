/*
 * Replaces the vanilla hunger bar with rows of tinted shank icons read from the player's stomach
 * queue, and lifts the air bubbles so they clear the extra rows. The pre-render handler cancels
 * the food layer and draws the queue in its place. Before the air layer it pushes a translated
 * pose, which the post-render handler pops, so the two must stay paired. Static fields keep the
 * last queue size and the GUI tick of the last growth or shrink across frames, and these drive the
 * animations.
 */
package com.peldaren.metabolism.client;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.attribute.ModAttributes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID, value = Dist.CLIENT)
public class StomachHudOverlay {

    private static final ResourceLocation EMPTY_SHANK = ResourceLocation.withDefaultNamespace("hud/food_empty");
    private static final ResourceLocation FULL_SHANK = ResourceLocation.withDefaultNamespace("hud/food_full");
    private static final ResourceLocation HALF_SHANK = ResourceLocation.withDefaultNamespace("hud/food_half");

    /**
     * The queue size seen on the previous draw; each frame compares against it to detect eating or
     * digestion.
     */
    private static int lastStomachSize = 0;
    /**
     * Both ticks start at -100, so on the first frames the wave age is well past its 15-tick
     * window.
     */
    private static long lastWaveTick = -100;
    private static long lastConsumeTick = -100;

    @SubscribeEvent
    public static void onPreRender(RenderGuiLayerEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        // Spectator and creative players keep the vanilla bar; the post handler repeats this check
        // so each push has a matching pop.
        if (player == null || player.isSpectator() || player.isCreative()) return;

        if (event.getName().equals(VanillaGuiLayers.FOOD_LEVEL)) {
            event.setCanceled(true);
            drawStomachQueue(event.getGuiGraphics(), player, mc);

        } else if (event.getName().equals(VanillaGuiLayers.AIR_LEVEL)) {
            // For example, capacity 10 gives 0 extra rows and a lift of 10 pixels, while capacity
            // 25 gives (25-1)/10 = 2 extra rows and a lift of 30.
            int capacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);
            int extraRows = (capacity - 1) / 10;

            // Lift the air bubbles above all stomach rows
            event.getGuiGraphics().pose().pushPose();
            event.getGuiGraphics().pose().translate(0, -10 - (extraRows * 10), 0);
        }
    }

    @SubscribeEvent
    public static void onPostRender(RenderGuiLayerEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null || player.isSpectator() || player.isCreative()) return;

        if (event.getName().equals(VanillaGuiLayers.AIR_LEVEL)) {
            // Undoes the pushPose from onPreRender; without it the offset would carry into every
            // later layer.
            event.getGuiGraphics().pose().popPose();
        }
    }

    private static void drawStomachQueue(GuiGraphics guiGraphics, Player player, Minecraft mc) {
        // The food layer was already cancelled, so a player without the attachment shows no bar at
        // all.
        if (!player.hasData(ModAttachments.STOMACH)) return;
        StomachData stomach = player.getData(ModAttachments.STOMACH);

        long currentTick = mc.gui.getGuiTicks();
        int currentSize = stomach.getQueue().size();
        int capacity = (int) player.getAttributeValue(ModAttributes.STOMACH_CAPACITY);

        float totalCalories = 0;
        for (var icon : stomach.getQueue()) totalCalories += icon.remainingEnergy();
        // The total remaining energy across the queue; below 400 the icons wobble.
        boolean isStarving = totalCalories < 400;

        // 1. Tick State Trackers
        if (currentSize > lastStomachSize) {
            lastWaveTick = currentTick; // Fire the Consumed Wave
        } else if (currentSize < lastStomachSize && currentSize > 0) {
            lastConsumeTick = currentTick; // Trigger the Left-to-Right Digestion Sweep
        }
        lastStomachSize = currentSize;

        long waveAge = currentTick - lastWaveTick;
        long consumeAge = currentTick - lastConsumeTick;

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        // The bar is right-aligned to center + 91. Capacity 10 gives a width of 80 and startX =
        // center + 11, and capacity 4 gives startX = center + 59. Slots past 10 wrap into the same
        // columns.
        int itemsInBaseRow = Math.min(capacity, 10);
        int totalBarWidth = itemsInBaseRow * 8;

        int startX = (screenWidth / 2) + 91 - totalBarWidth;
        int topY = screenHeight - 39;

        for (int i = 0; i < capacity; i++) {
            int col = i % 10;
            int row = i / 10;
            int x = startX + (col * 8);

            int yOffset = 0;

            // RENDERER ANIMATION 1: IDLE STARVATION
            if (isStarving) {
                // The sine is taken in radians, with each slot shifted 2 ticks. Multiplying by 1.2
                // and casting to int truncates, so the offset is only -1, 0 or 1. For example, 0.9
                // × 1.2 = 1.08 gives 1.
                yOffset += (int) (Math.sin((currentTick + (i * 2)) * 1.0) * 1.2);
            }

            // RENDERER ANIMATION 2: THE CONSUMED WAVE (Left to Right Neighbor Bounce)
            if (waveAge < 15) {
                int wavePos = (int) waveAge;
                if (i == wavePos) {
                    yOffset -= 3; // Peak jump
                } else if (i == wavePos - 1 || i == wavePos + 1) {
                    yOffset -= 1; // Neighbor sync pop
                }
            }

            // RENDERER ANIMATION 3: THE DIGESTION CHEW (Left to Right Sweep)
            if (i < currentSize) {
                FoodIcon icon = stomach.getQueue().get(i);
                // An icon counts as half once its remaining energy is at most half its maximum;
                // for example, 100 of 200 counts as half.
                boolean isHalf = icon.remainingEnergy() <= (icon.maxEnergy() / 2.0f);

                // Do not chew if the icon is already a half-shank.
                if (!isHalf) {
                    // Sweep the hop up the queue at 1 icon per 2 ticks
                    if (consumeAge >= i * 2 && consumeAge < (i * 2) + 1) {
                        yOffset -= 3; // Chomp!
                    }
                }
            }

            // Each row sits 10 pixels above the previous one, and a negative yOffset moves the
            // icon up.
            int finalY = topY - (row * 10) + yOffset;

            // Every slot up to capacity gets a white empty shank, and filled slots are drawn over
            // it with a tint for their type.
            guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            guiGraphics.blitSprite(EMPTY_SHANK, x, finalY, 9, 9);

            if (i < currentSize) {
                var icon = stomach.getQueue().get(i);

                switch (icon.type()) {
                    case PROTEIN -> guiGraphics.setColor(1.0f, 0.3f, 0.3f, 1.0f);
                    case CARB -> guiGraphics.setColor(1.0f, 0.8f, 0.2f, 1.0f);
                    case GREEN -> guiGraphics.setColor(0.2f, 0.8f, 0.2f, 1.0f);
                    case FAT -> guiGraphics.setColor(0.8f, 0.8f, 0.8f, 1.0f);
                    case POTION -> guiGraphics.setColor(0.8f, 0.2f, 0.8f, 1.0f);
                    case ROT -> guiGraphics.setColor(0.55f, 0.55f, 0.0f, 1.0f);
                }

                boolean isHalf = icon.remainingEnergy() <= (icon.maxEnergy() / 2.0f);
                if (isHalf) {
                    guiGraphics.blitSprite(HALF_SHANK, x, finalY, 9, 9);
                } else {
                    guiGraphics.blitSprite(FULL_SHANK, x, finalY, 9, 9);
                }
            }
        }
        // Resets the tint so later GUI layers are not colored.
        guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
