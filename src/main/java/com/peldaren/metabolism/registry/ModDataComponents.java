package com.peldaren.metabolism.registry;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    /**
     * This is the deferred register for the mod's data component types. MACRONUTRIENTS is only
     * usable once this register has been added to the mod event bus.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, BuckshotsMetabolicRework.MODID);

    // Store the macro-nutrients as a persistent list on the ItemStack
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<FoodIcon>>>
            MACRONUTRIENTS = DATA_COMPONENTS.registerComponentType(
            "macronutrients",
            builder -> builder
                    // The codec for saving to disk
                    .persistent(FoodIcon.CODEC.listOf())
                    // The codec for syncing to the client
                    .networkSynchronized(FoodIcon.STREAM_CODEC.apply(ByteBufCodecs.list()))
    );
}
