// Stand-in for Minecraft's Screen: a title, its size and the input and drawing hooks; rendering draws the
// background (the game behind it blurred and dimmed) first.
package net.minecraft;

public abstract class class_437 {
    public final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void init(class_310 minecraft, int width, int height) {
        field_22787 = minecraft;
        field_22793 = minecraft.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected String describe() { return ""; }
    protected void method_25426() { }
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
    }
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { graphics.blurAndDim(); }
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25432() { }
}
