// Stand-in for Fabric API's ServerLifecycleEvents: SERVER_STARTING runs when the server starts, before players join.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>();

    private ServerLifecycleEvents() { }

    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }
}
