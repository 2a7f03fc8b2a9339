// Stand-in for NeoForge's PacketDistributor: sends payloads over the stand-in game's connection.
package net.neoforged.neoforge.network;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import standin.Game;

public final class PacketDistributor {
    private PacketDistributor() { }

    public static void sendToServer(class_8710 payload) { Game.sendToServer(payload); }

    public static void sendToPlayer(class_3222 player, class_8710 payload) { Game.sendToPlayer(player, payload); }
}
