// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it
// and runs its handler on the client, whose player is Minecraft's.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import java.util.concurrent.CompletableFuture;

public class PacketDistributor {
    private static final IPayloadContext CLIENT = new IPayloadContext() {
        public Player player() {
            return Minecraft.getInstance().player;
        }

        // Runs the task at once on the calling thread; NeoForge queues it for the main thread.
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            return CompletableFuture.runAsync(task, Runnable::run);
        }
    };

    /**
     * Ignores the player; the payload is handled at once, locally.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload.type(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload.Type<T> type, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PLAY_TO_CLIENT.get(type);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), CLIENT);
    }
}
