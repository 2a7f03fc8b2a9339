// Stand-in for Minecraft's Window: its native handle.
package net.minecraft;

public final class class_1041 {
    public long method_4490() { return 1L; }
}
