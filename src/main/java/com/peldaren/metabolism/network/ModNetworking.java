package com.peldaren.metabolism.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {

    // Registers the mod's payload types and their client handlers
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Both payloads go server to client only. Changing "1.0" changes the protocol version the
        // other side must register to connect.
        final PayloadRegistrar registrar = event.registrar("1.0");

        // Register the Server-to-Client Stomach Sync
        registrar.playToClient(
                SyncStomachPayload.TYPE,
                SyncStomachPayload.STREAM_CODEC,
                (payload, context) -> SyncStomachPayload.handle(payload, context)
        );

        // Registering the Server-to-Client Food Registry Sync
        registrar.playToClient(
                SyncFoodDataPayload.TYPE,
                SyncFoodDataPayload.STREAM_CODEC,
                (payload, context) -> SyncFoodDataPayload.handle(payload, context)
        );
    }
}
