// Stand-in for Minecraft's MultiPlayerGameMode: sends a menu button click to the server.
package net.minecraft;

import standin.Game;

public final class class_636 {
    public void method_2900(int containerId, int buttonId) { Game.clickButton(containerId, buttonId); }
}
