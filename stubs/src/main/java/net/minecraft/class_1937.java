// Stand-in for Minecraft's Level: the side it lives on and its server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;

    public class_1937(boolean clientSide) { this.field_9236 = clientSide; }

    public MinecraftServer method_8503() { return null; }
}
