// Stand-in for Minecraft's MouseHandler: the cursor position in window pixels.
package net.minecraft;

public final class class_312 {
    private double x;
    private double y;

    public double method_1603() { return x; }
    public double method_1604() { return y; }

    public void moveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
