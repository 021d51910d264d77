// Stand-in for Minecraft's EntityType: the player type and the attributes it was given.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

import java.util.HashSet;
import java.util.Set;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    private final Set<Holder<Attribute>> attributes = new HashSet<>();

    public void addAttribute(Holder<Attribute> attribute) {
        attributes.add(attribute);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.contains(attribute);
    }
}
