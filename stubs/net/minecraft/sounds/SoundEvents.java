// Stand-in for Minecraft's SoundEvents: the burp.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent PLAYER_BURP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.player.burp"));
}
