// Stand-in for LWJGL's GLFW: moving the cursor of the stand-in client's window.
package org.lwjgl.glfw;

import standin.Game;

public final class GLFW {
    private GLFW() { }

    public static void glfwSetCursorPos(long window, double x, double y) {
        Game.client().field_1729.moveTo(x, y);
        Game.print("screen", "cursor moved to " + x + "," + y);
    }
}
