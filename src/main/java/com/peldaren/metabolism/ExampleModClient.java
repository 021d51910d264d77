/*
 * Client-only entry point that offers NeoForge's built-in configuration screen for this mod and,
 * during client setup, logs a greeting and the logged-in user's name.
 */
package com.peldaren.metabolism;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = BuckshotsMetabolicRework.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = BuckshotsMetabolicRework.MODID, value = Dist.CLIENT)
public class ExampleModClient {
    /**
     * Built only on the physical client because of dist = Dist.CLIENT, so the client-only screen
     * classes are never loaded on a dedicated server.
     */
    public ExampleModClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        BuckshotsMetabolicRework.LOGGER.info("HELLO FROM CLIENT SETUP");
        BuckshotsMetabolicRework.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
