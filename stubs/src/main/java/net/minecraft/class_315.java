// Stand-in for Minecraft's Options.
package net.minecraft;

public final class class_315 {
    public boolean field_1827;
}
