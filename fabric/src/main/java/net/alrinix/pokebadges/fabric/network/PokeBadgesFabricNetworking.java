/*
 * Fabric transport for both packets. init registers the open-request and toast payload types plus
 * the server receiver. initClient registers the client toast receiver. sendBadgeDiscovery is the
 * static method that BadgeDiscoveryToastSender finds by reflection.
 */
package net.alrinix.pokebadges.fabric.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.alrinix.pokebadges.client.BadgeDiscoveryToastClient;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;
import net.alrinix.pokebadges.network.OpenBadgeBoxHandler;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.class_3222;

public final class PokeBadgesFabricNetworking {
    private PokeBadgesFabricNetworking() {}

    public static void init() {
        PayloadTypeRegistry.playC2S().register(OpenBadgeBoxPayload.TYPE, OpenBadgeBoxPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C()
                .register(BadgeDiscoveryToastPayload.TYPE, BadgeDiscoveryToastPayload.STREAM_CODEC);
        // Handle the open request on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(
                OpenBadgeBoxPayload.TYPE,
                (payload, context) -> context.server().execute(
                        () -> OpenBadgeBoxHandler.handle(context.player())));
    }

    public static void initClient() {
        // As on the server, the handler is moved onto the client thread before it touches client
        // state.
        ClientPlayNetworking.registerGlobalReceiver(
                BadgeDiscoveryToastPayload.TYPE,
                (payload, context) -> context.client().execute(
                        () -> BadgeDiscoveryToastClient.handle(payload)));
    }

    /**
     * BadgeDiscoveryToastSender looks this method up by name and exact parameter types, so
     * renaming it or changing its signature silently breaks toast delivery.
     */
    public static void sendBadgeDiscovery(
            class_3222 player,
            BadgeDiscoveryToastPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
