// Stand-in for Minecraft's PoseStack: a stack of translations.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class class_4587 {
    private final Deque<double[]> stack = new ArrayDeque<>();
    /**
     * Keeps only a translation; Minecraft's PoseStack holds full pose and normal matrices.
     */
    private double[] current = {0, 0, 0};

    public void method_22903() { stack.push(current.clone()); }
    public void method_22909() { current = stack.pop(); }

    public void method_22904(double x, double y, double z) {
        current[0] += x;
        current[1] += y;
        current[2] += z;
    }

    public void method_46416(float x, float y, float z) { method_22904(x, y, z); }
    int x(int x) { return (int) Math.round(x + current[0]); }
    int y(int y) { return (int) Math.round(y + current[1]); }
}
