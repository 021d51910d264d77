package com.peldaren.metabolism.network;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The wire form is only the queue list, each entry written with FoodIcon.STREAM_CODEC.
 */
public record SyncStomachPayload(List<FoodIcon> queue) implements CustomPacketPayload {

    public static final Type<SyncStomachPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(BuckshotsMetabolicRework.MODID, "sync_stomach")
    );

    // Use a list of FoodIcon's STREAM_CODEC
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncStomachPayload> STREAM_CODEC = StreamCodec.composite(
            FoodIcon.STREAM_CODEC.apply(ByteBufCodecs.list()), // Create a list codec for FoodIcon
            SyncStomachPayload::queue,
            SyncStomachPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Logic that runs on the client when the packet arrives.
     */
    public static void handle(SyncStomachPayload payload, IPayloadContext context) {
        // Ensure we are on the main thread to prevent crashes
        context.enqueueWork(() -> {
            Player player = context.player();
            // The packet is dropped when no player is available yet.
            if (player != null) {
                StomachData stomach = player.getData(ModAttachments.STOMACH);

                // Sync the client's queue with the server's
                stomach.getQueue().clear();
                // Old entries are cleared first, so this is a full replacement in the server's
                // order, not a merge.
                stomach.getQueue().addAll(payload.queue());
            }
        });
    }
}
