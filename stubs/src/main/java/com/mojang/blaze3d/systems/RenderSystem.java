// Stand-in for Blaze3D's RenderSystem: only the shader colour, which the recorded drawing reports as alpha.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};

    private RenderSystem() { }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() { return SHADER_COLOR; }
    public static void enableBlend() { }
    public static void defaultBlendFunc() { }
}
