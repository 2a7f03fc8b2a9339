// Stand-in for Minecraft's SoundManager: records the sound played.
package net.minecraft;

import standin.Game;

public final class class_1144 {
    public void method_4873(class_1109 sound) { Game.print("sound", sound.sound().location().toString()); }
}
