/*
 * Fabric client entry point. It loads the client config from Fabric's config directory and runs
 * common client init. It then draws the mod HUD on each HUD render callback and registers the
 * badge box key and the toast receiver.
 */
package net.alrinix.pokebadges.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.alrinix.pokebadges.client.PokeBadgesClient;
import net.alrinix.pokebadges.client.PokeBadgesClientConfig;
import net.alrinix.pokebadges.fabric.ModItemGroupsFabric;
import net.alrinix.pokebadges.fabric.network.PokeBadgesFabricNetworking;

public final class PokeBadgesFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ModItemGroupsFabric.register();
        PokeBadgesClientConfig.load(FabricLoader.getInstance().getConfigDir());
        PokeBadgesClient.initClient();
        // Passes the float from delta.method_60637(false) to renderHud as its delta argument.
        HudRenderCallback.EVENT.register((graphics, delta) ->
                PokeBadgesClient.renderHud(graphics, delta.method_60637(false)));
        PokeBadgesKeybindFabric.init();
        PokeBadgesFabricNetworking.initClient();
    }
}
