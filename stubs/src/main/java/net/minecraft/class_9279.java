// Stand-in for Minecraft's CustomData: an immutable CompoundTag held by a stack.
package net.minecraft;

public final class class_9279 {
    private final class_2487 tag;

    private class_9279(class_2487 tag) { this.tag = tag; }

    public static class_9279 method_57456(class_2487 tag) { return new class_9279(tag.copy()); }
    public class_2487 method_57461() { return tag.copy(); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
}
