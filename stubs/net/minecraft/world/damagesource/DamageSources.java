// Stand-in for Minecraft's DamageSources: the starvation source.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource starve() {
        return new DamageSource("starve");
    }
}
