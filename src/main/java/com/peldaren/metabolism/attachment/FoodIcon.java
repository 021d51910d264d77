/*
 * An immutable record of one stomach slot: its macronutrient type, the energy still left in it and
 * the energy it started with. The short constructors fill both energy values, either from the
 * per-type config entry or from a custom amount. Two codecs carry it: the disk codec stores the
 * type by enum name, and the network codec sends it by ordinal.
 */
package com.peldaren.metabolism.attachment;

import com.peldaren.metabolism.config.MetabolismConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record FoodIcon(FoodType type, float remainingEnergy, float maxEnergy) {

    // Full icon with the configured energy for its type
    public FoodIcon(FoodType type) {
        // The config is read at creation, so an icon keeps its energy even if the config value
        // changes later.
        this(type, getEnergyForType(type), getEnergyForType(type));
    }

    // Full icon with a custom energy amount
    public FoodIcon(FoodType type, float customEnergy) {
        this(type, customEnergy, customEnergy);
    }

    /**
     * Each enum constant maps to its own config entry, and the switch expression has no default
     * branch.
     */
    public static float getEnergyForType(FoodType type) {
        return switch (type) {
            case CARB -> MetabolismConfig.CARB_ENERGY.get().floatValue();
            case PROTEIN -> MetabolismConfig.PROTEIN_ENERGY.get().floatValue();
            case GREEN -> MetabolismConfig.GREEN_ENERGY.get().floatValue();
            case FAT -> MetabolismConfig.FAT_ENERGY.get().floatValue();
            case POTION -> MetabolismConfig.POTION_ENERGY.get().floatValue();
            case ROT -> MetabolismConfig.ROT_ENERGY.get().floatValue();
        };
    }

    /**
     * The type is saved by its enum name, so saved data still decodes if the FoodType constants
     * are reordered.
     */
    public static final Codec<FoodIcon> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.xmap(FoodType::valueOf, Enum::name).fieldOf("type").forGetter(FoodIcon::type),
                    Codec.FLOAT.fieldOf("remaining_energy").forGetter(FoodIcon::remainingEnergy),
                    Codec.FLOAT.fieldOf("max_energy").forGetter(FoodIcon::maxEnergy)
            ).apply(instance, FoodIcon::new)
    );

    /**
     * The ordinal is compact, but sender and receiver must declare FoodType in the same order.
     */
    public static final StreamCodec<ByteBuf, FoodIcon> STREAM_CODEC = StreamCodec.composite(
            // 1. The Type: encoded as an int using the ordinal
            ByteBufCodecs.INT.map(i -> FoodType.values()[i], Enum::ordinal), FoodIcon::type,

            // 2. Remaining Energy
            ByteBufCodecs.FLOAT, FoodIcon::remainingEnergy,

            // 3. Max Energy
            ByteBufCodecs.FLOAT, FoodIcon::maxEnergy,

            // 4. Constructor
            FoodIcon::new
    );
}
