// Stand-in for Minecraft's AttributeInstance: the base value times one plus its modifiers, kept by id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    public double getValue() {
        double multiplier = 1.0;
        // Every modifier counts as a multiply-base amount whatever its operation; Minecraft
        // applies each operation differently.
        for (AttributeModifier modifier : modifiers.values()) multiplier += modifier.amount();
        return attribute.value().sanitizeValue(attribute.value().getDefaultValue() * multiplier);
    }
}
