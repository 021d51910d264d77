// Stand-in for Minecraft's Blocks: air and the cake.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block CAKE = register("cake");

    private static Block register(String id) {
        Block block = new Block();
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }
}
