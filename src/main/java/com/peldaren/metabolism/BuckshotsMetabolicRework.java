/*
 * Wires the mod into NeoForge when it is constructed. It registers the common config spec and
 * hands the attribute, attachment and data-component deferred registers to the mod event bus. It
 * adds two mod-bus listeners, one that puts this mod's attributes on players and ModNetworking's
 * registration hook. On the game bus it adds a FoodDataManager whenever data reload listeners are
 * collected.
 */
package com.peldaren.metabolism;

import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.config.MetabolismConfig;
import com.peldaren.metabolism.network.ModNetworking;
import com.peldaren.metabolism.registry.FoodDataManager;
import com.peldaren.metabolism.registry.ModDataComponents;
import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

import org.slf4j.Logger;

@Mod(BuckshotsMetabolicRework.MODID)
public class BuckshotsMetabolicRework {
    public static final String MODID = "peldaren";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The deferred registers must be attached to the bus here, during construction, so their
     * entries are created when the registry events fire.
     */
    public BuckshotsMetabolicRework(IEventBus modEventBus, ModContainer modContainer) {
        // 1. Config
        modContainer.registerConfig(ModConfig.Type.COMMON, MetabolismConfig.SPEC);

        // 2. Registries
        ModAttributes.ATTRIBUTES.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);

        // 3. Event Listeners
        modEventBus.addListener(this::modifyAttributes);
        modEventBus.addListener(ModNetworking::register);

        // 4. GLOBAL Event Listeners (NeoForge Bus)
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);

        LOGGER.info("Peldaren's Metabolic Engine is initializing...");
    }

    /**
     * Adds all four custom attributes to the player entity type, so player.getAttributeValue can
     * find them, for example the stomach capacity the HUD reads.
     */
    private void modifyAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, ModAttributes.STOMACH_CAPACITY);
        event.add(EntityType.PLAYER, ModAttributes.STOMACH_EFFICIENCY);
        event.add(EntityType.PLAYER, ModAttributes.REGEN_AMOUNT);
        event.add(EntityType.PLAYER, ModAttributes.REGEN_INTERVAL);
    }

    /**
     * Fires on the game bus each time server data is loaded or reloaded, and each time adds a new
     * FoodDataManager to the reload listeners.
     */
    private void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new FoodDataManager());
    }
}
