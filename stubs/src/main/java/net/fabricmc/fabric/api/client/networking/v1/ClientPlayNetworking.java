// Stand-in for Fabric API's ClientPlayNetworking: receivers of server payloads, and sending payloads to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_8710;
import standin.Game;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() { }

    /**
     * Fabric API returns false for an already-taken id; this stub returns nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        Game.current().clientReceivers.put(type.id(), payload -> handler.receive((T) payload, new Context(Game.client())));
    }

    public static void send(class_8710 payload) { Game.sendToServer(payload); }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) { }
}
