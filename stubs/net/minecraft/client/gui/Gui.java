// Stand-in for Minecraft's Gui: its tick count.
package net.minecraft.client.gui;

public class Gui {
    private int guiTicks;

    public void tick() {
        guiTicks++;
    }

    public int getGuiTicks() {
        return guiTicks;
    }
}
