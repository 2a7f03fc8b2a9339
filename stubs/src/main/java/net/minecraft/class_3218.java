// Stand-in for Minecraft's ServerLevel: one dimension of the server, with its data storage.
package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final String name;
    private final class_26 storage;

    public class_3218(MinecraftServer server, String name, Path folder) {
        super(false);
        this.server = server;
        this.name = name;
        this.storage = new class_26(folder.resolve("data"));
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return storage; }
    /**
     * Gives the bare name, unlike the game's ServerLevel, which prints ServerLevel[name].
     */
    @Override public String toString() { return name; }
}
