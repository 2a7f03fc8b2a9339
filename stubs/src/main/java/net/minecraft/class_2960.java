// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class class_2960 {
    public static final class_9139<ByteBuf, class_2960> field_48267 = new class_9139<>() {
        public class_2960 decode(ByteBuf buf) {
            // The length is a fixed four-byte int here, where the game writes a VarInt; bad text
            // also decodes to null here, where the game throws.
            byte[] bytes = new byte[buf.readInt()];
            buf.readBytes(bytes);
            return class_2960.method_12829(new String(bytes, StandardCharsets.UTF_8));
        }

        public void encode(ByteBuf buf, class_2960 value) {
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    /** Null when the text is not a valid location; no namespace means "minecraft". */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        try {
            // A text starting with a colon fails here and gives null, while the game reads it as
            // the minecraft namespace.
            return colon < 0 ? method_60655("minecraft", text) : method_60655(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
}
