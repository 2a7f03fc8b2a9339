// Stand-in for Fabric API's ServerPlayNetworking: receivers of client payloads, and sending payloads to a player.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.Game;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() { }

    /**
     * Fabric API returns false for an already-taken id; this stub returns nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        Game.current().serverReceivers.put(type.id(), (payload, player) -> handler.receive((T) payload, new Context(player.server, player)));
    }

    public static void send(class_3222 player, class_8710 payload) { Game.sendToPlayer(player, payload); }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) { }
}
