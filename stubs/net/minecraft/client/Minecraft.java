// Stand-in for the Minecraft client: its player, gui and user.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public final Gui gui = new Gui();
    private final User user = new User("Dev");

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }
}
