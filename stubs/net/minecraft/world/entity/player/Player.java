// Stand-in for Minecraft's Player: its food data, game mode and the chat messages it was shown.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public boolean creative;
    public boolean spectator;
    private final FoodData foodData = new FoodData();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Messages are only recorded, with the action-bar flag ignored; Minecraft shows them on
        // screen.
        messages.add(message);
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
