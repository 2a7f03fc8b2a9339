// Stand-in for Minecraft's Util: the millisecond clock (the stand-in game's clock, so `hud <ms>` can let time pass).
package net.minecraft;

import standin.Game;

public final class class_156 {
    private class_156() { }

    public static long method_658() { return Game.millis(); }
}
