// Stand-in for Minecraft's Registries: the registry keys the mod registers into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class Registries {
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("attribute"));
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("data_component_type"));
}
