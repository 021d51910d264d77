// Stand-in for Minecraft's GuiGraphics: records each sprite drawn, where (after the pose) and in what colour.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Blit(ResourceLocation sprite, int x, int y, float red, float green, float blue) {
    }

    public final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;
    private float[] color = {1, 1, 1};

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue};
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        // Only the pose's translation and the colour are kept; size, alpha and scaling are
        // dropped, unlike Minecraft.
        blits.add(new Blit(sprite, x + (int) pose.x(), y + (int) pose.y(), color[0], color[1], color[2]));
    }
}
