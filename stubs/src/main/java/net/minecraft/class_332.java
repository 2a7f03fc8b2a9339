// Stand-in for Minecraft's GuiGraphics: records each drawing call as a line of text, at its position after the
// pose's translation. A texture that is not on the class path is recorded as MISSING.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public final class class_332 {
    public final List<String> lines = new ArrayList<>();
    private final int width;
    private final int height;
    private final class_4587 pose = new class_4587();
    private final float[] color = {1, 1, 1, 1};
    private boolean blurred;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public class_4587 method_51448() { return pose; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    public void method_51422(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    private String at(int x, int y) { return " at " + pose.x(x) + "," + pose.y(y); }

    private static String alpha() {
        float a = RenderSystem.getShaderColor()[3];
        return a == 1f ? "" : String.format(" alpha %.2f", a);
    }

    /** A screen's background: the game behind it blurred, then dimmed. As in the game, a frame blurs once only. */
    public void blurAndDim() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        lines.add("background blurred and dimmed at 0,0 size " + width + "x" + height);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        boolean found = class_332.class.getClassLoader().getResource(path) != null;
        lines.add("texture " + texture + at(x, y) + " size " + w + "x" + h + alpha() + (found ? "" : " MISSING"));
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int rgb, boolean shadow) {
        lines.add("text \"" + text.getString() + "\"" + at(x, y) + String.format(" color %08X", rgb));
        // The shadow flag changes nothing here; the game's result is one pixel further right for
        // shadowed text.
        return x + font.method_27525(text);
    }

    public void method_51434(class_327 font, List<class_2561> tooltip, int x, int y) {
        StringJoiner joined = new StringJoiner(" | ");
        tooltip.forEach(line -> joined.add(line.getString()));
        lines.add("tooltip" + at(x, y) + ": " + joined);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        boolean tinted = color[0] != 1f || color[1] != 1f || color[2] != 1f;
        lines.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + at(x, y)
                + (tinted ? String.format(" tint %.1f,%.1f,%.1f", color[0], color[1], color[2]) : "") + alpha());
    }

    public void method_51432(class_327 font, class_1799 stack, int x, int y, String text) {
        // The text argument is ignored and only counts above 1 are drawn here; the game draws any
        // count other than 1, or the given text instead, plus the durability bar and cooldown.
        if (stack.getCount() > 1) lines.add("count " + stack.getCount() + at(x, y));
    }
}
