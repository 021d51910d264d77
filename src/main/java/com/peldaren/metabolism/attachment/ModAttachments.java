/*
 * Registers a "stomach" data attachment. Its default value is an empty StomachData, and it is
 * serialized with StomachData.CODEC so each player's queue is saved with the player.
 */
package com.peldaren.metabolism.attachment;

import com.peldaren.metabolism.BuckshotsMetabolicRework;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, BuckshotsMetabolicRework.MODID);

    /**
     * A Supplier is held because the attachment type exists only after the deferred register has
     * run.
     */
    public static final Supplier<AttachmentType<StomachData>> STOMACH =
            ATTACHMENT_TYPES.register("stomach", () -> AttachmentType.builder(() -> new StomachData())
                    .serialize(StomachData.CODEC)
                    .build());
}
