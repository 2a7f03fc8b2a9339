// Stand-in for NeoForge's PayloadRegistrar: registers a payload type's codec and handler for one direction into
// the stand-in game's connection (one process, so client and server always share the version).
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.Game;

public final class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        Game game = Game.current();
        register(game.serverboundCodecs, type, codec);
        game.serverReceivers.put(type.id(), (payload, player) -> handler.handle((T) payload, new Context(player, game.server::execute)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> PayloadRegistrar playToClient(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        Game game = Game.current();
        register(game.clientboundCodecs, type, codec);
        game.clientReceivers.put(type.id(), payload -> handler.handle((T) payload, new Context(game.client.field_1724, game.client::execute)));
        return this;
    }

    private <T extends class_8710> void register(Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs, class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " (version " + version + ") is already registered");
        }
    }

    private record Context(class_1657 player, Consumer<Runnable> queue) implements IPayloadContext {
        /**
         * Hands the task to the queue and returns nothing; NeoForge's enqueueWork returns a
         * CompletableFuture.
         */
        @Override
        public void enqueueWork(Runnable task) { queue.accept(task); }
    }
}
