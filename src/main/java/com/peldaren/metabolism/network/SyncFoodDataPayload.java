/*
 * Carries the server's item and block food tables to a client and, on arrival, replaces the
 * client's FoodDataManager maps with them. Three stream codecs nest: EFFECT_CODEC writes each
 * custom effect, BLUEPRINT_CODEC writes each blueprint with its embedded effect list, and
 * STREAM_CODEC writes the two maps keyed by resource location. handle runs on receipt and swaps in
 * the decoded tables on the main thread.
 */
package com.peldaren.metabolism.network;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.registry.FoodBlueprint;
import com.peldaren.metabolism.registry.FoodDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Item foods are written first, then block foods, each decoded into a fresh HashMap. Nutrient
 * types travel as enum ordinals, so client and server must declare the FoodType constants in the
 * same order; an index outside values() throws while decoding.
 */
public record SyncFoodDataPayload(
        Map<ResourceLocation, FoodBlueprint> itemFoods,
        Map<ResourceLocation, FoodBlueprint> blockFoods
) implements CustomPacketPayload {

    /**
     * ModNetworking registers the payload under this id, and both sides must use the same id for
     * it to be routed to handle.
     */
    public static final Type<SyncFoodDataPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "sync_food_data")
    );

    // 1. Codec for the Custom Effects inside the recipe
    private static final StreamCodec<RegistryFriendlyByteBuf, FoodBlueprint.CustomEffect> EFFECT_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, FoodBlueprint.CustomEffect::effectId,
            ByteBufCodecs.INT, FoodBlueprint.CustomEffect::durationTicks,
            ByteBufCodecs.INT, FoodBlueprint.CustomEffect::amplifier,
            ByteBufCodecs.FLOAT, FoodBlueprint.CustomEffect::probability,
            FoodBlueprint.CustomEffect::new
    );

    // 2. Codec for the FoodBlueprint record (Mapping List<FoodType> to Integer ordinals)
    private static final StreamCodec<RegistryFriendlyByteBuf, FoodBlueprint> BLUEPRINT_CODEC = StreamCodec.composite(
            // List<FoodType>
            // Convert each FoodType to Integer (ordinal)
            ByteBufCodecs.collection(
                    ArrayList::new,
                    ByteBufCodecs.INT.map(
                            i -> FoodType.values()[i], // Decode: Int -> FoodType
                            Enum::ordinal              // Encode: FoodType -> Int
                    )
            ),
            FoodBlueprint::nutrients,

            // eatDurationTicks
            ByteBufCodecs.INT, FoodBlueprint::eatDurationTicks,

            // overrideVanilla
            ByteBufCodecs.BOOL, FoodBlueprint::overrideVanilla,

            // customEffects
            EFFECT_CODEC.apply(ByteBufCodecs.list()), FoodBlueprint::customEffects,

            // Assemble into a record
            FoodBlueprint::new
    );

    // 3. The Codec for the payload's two Map<ResourceLocation, FoodBlueprint> fields
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncFoodDataPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ResourceLocation.STREAM_CODEC, BLUEPRINT_CODEC),
            SyncFoodDataPayload::itemFoods,
            ByteBufCodecs.map(HashMap::new, ResourceLocation.STREAM_CODEC, BLUEPRINT_CODEC),
            SyncFoodDataPayload::blockFoods,
            SyncFoodDataPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncFoodDataPayload payload, IPayloadContext context) {
        // enqueueWork defers the swap to the client's main thread, so the maps are not rewritten
        // from the network thread while game code reads them.
        context.enqueueWork(() -> {
            // Copy first: on an integrated server the payload can hold the very
            // same map instances as FoodDataManager, which clear() would empty.
            Map<ResourceLocation, FoodBlueprint> itemFoods = new HashMap<>(payload.itemFoods());
            Map<ResourceLocation, FoodBlueprint> blockFoods = new HashMap<>(payload.blockFoods());

            // Clearing before putAll makes the result an exact replacement: an entry the server no
            // longer lists is dropped, and an empty item map, for example, leaves ITEM_FOODS
            // empty.
            FoodDataManager.ITEM_FOODS.clear();
            FoodDataManager.ITEM_FOODS.putAll(itemFoods);

            // Block foods get the same wholesale replacement, independent of the item map.
            FoodDataManager.BLOCK_FOODS.clear();
            FoodDataManager.BLOCK_FOODS.putAll(blockFoods);
        });
    }
}
