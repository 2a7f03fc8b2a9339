// Stand-in for NeoForge's IPayloadContext: the receiving side's player and its main-thread task queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.class_1657;

public interface IPayloadContext {
    /** Runs the task on the receiving side's main thread (the server's or the client's queue). */
    void enqueueWork(Runnable task);

    /** The server player who sent it, or on the client the client's player. */
    class_1657 player();
}
