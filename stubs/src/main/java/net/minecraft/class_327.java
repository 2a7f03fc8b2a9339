// Stand-in for Minecraft's Font: 6 pixels per character.
package net.minecraft;

public final class class_327 {
    public int method_27525(class_2561 text) { return 6 * text.getString().length(); }
}
