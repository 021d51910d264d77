/*
 * Declares four syncable ranged attributes: stomach capacity, stomach efficiency, regen amount and
 * regen interval. Each one is given a default, a minimum and a maximum. setSyncable(true) sends
 * their values to the client, where the HUD reads the capacity.
 */
package com.peldaren.metabolism.attribute;

import com.peldaren.metabolism.BuckshotsMetabolicRework;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, BuckshotsMetabolicRework.MODID);

    /**
     * The default is 10 slots and the range is 1 to 100. The HUD draws ten slots per row, so 100
     * slots take ten rows.
     */
    public static final Holder<Attribute> STOMACH_CAPACITY = ATTRIBUTES.register("stomach_capacity",
            () -> new RangedAttribute("attribute.peldaren.stomach_capacity", 10.0, 1.0, 100.0).setSyncable(true));

    public static final Holder<Attribute> STOMACH_EFFICIENCY = ATTRIBUTES.register("stomach_efficiency",
            () -> new RangedAttribute("attribute.peldaren.stomach_efficiency", 1.0, 0.1, 10.0).setSyncable(true));

    public static final Holder<Attribute> REGEN_AMOUNT = ATTRIBUTES.register("regen_amount",
            () -> new RangedAttribute("attribute.peldaren.regen_amount", 1.0, 0.0, 100.0).setSyncable(true));

    /**
     * The minimum of 1 keeps the interval from dropping to zero.
     */
    public static final Holder<Attribute> REGEN_INTERVAL = ATTRIBUTES.register("regen_interval",
            () -> new RangedAttribute("attribute.peldaren.regen_interval", 100.0, 1.0, 1200.0).setSyncable(true));
}
