/*
 * Registers the mod's two network payloads with NeoForge under version "1" and offers a helper
 * that sends the discovery payload to one player. An OpenBadgeBoxPayload from a client is queued
 * onto the main thread and handed to OpenBadgeBoxHandler. A BadgeDiscoveryToastPayload from the
 * server is queued the same way and passed to BadgeDiscoveryToastClient.
 */
package net.alrinix.pokebadges.neoforge.network;

import net.alrinix.pokebadges.client.BadgeDiscoveryToastClient;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;
import net.alrinix.pokebadges.network.OpenBadgeBoxHandler;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.class_3222;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PokeBadgesNeoForgeNetworking {
    private PokeBadgesNeoForgeNetworking() {}

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for these payloads to be accepted.
        PayloadRegistrar registrar = event.registrar("1");

        // Client -> Server (C2S)
        registrar.playToServer(
                OpenBadgeBoxPayload.TYPE,
                OpenBadgeBoxPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // The handler runs only when the sender is a class_3222; any other player type
                    // is ignored without error.
                    if (ctx.player() instanceof class_3222 sp) {
                        OpenBadgeBoxHandler.handle(sp);
                    }
                })
        );

        // Server -> Client (S2C)
        registrar.playToClient(
                BadgeDiscoveryToastPayload.TYPE,
                BadgeDiscoveryToastPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> BadgeDiscoveryToastClient.handle(payload))
        );
    }

    public static void sendBadgeDiscovery(class_3222 player, BadgeDiscoveryToastPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
