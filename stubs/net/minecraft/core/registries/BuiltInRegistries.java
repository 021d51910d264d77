// Stand-in for Minecraft's BuiltInRegistries: the items, blocks and effects that the vanilla classes register.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import java.lang.invoke.MethodHandles;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        // Loads the vanilla content, which registers itself, as Minecraft's bootstrap does
        try {
            for (Class<?> vanilla : new Class<?>[] {Items.class, Blocks.class, MobEffects.class}) {
                MethodHandles.lookup().ensureInitialized(vanilla);
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
