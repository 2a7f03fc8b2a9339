/*
 * Fabric common entry point. It points the server config at Fabric's config directory, runs common
 * and networking init, registers the commands, and loads the config as each server starts.
 */
package net.alrinix.pokebadges.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.command.PokeBadgesCommands;
import net.alrinix.pokebadges.fabric.network.PokeBadgesFabricNetworking;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;

public final class PokeBadgesFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Set first so that PokeBadges.init and the SERVER_STARTING load registered below both use
        // the Fabric config directory.
        PokeBadgesServerConfig.setConfigDirectory(FabricLoader.getInstance().getConfigDir());
        PokeBadges.init();
        PokeBadgesFabricNetworking.init();
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, commandBuildContext, environment) ->
                        PokeBadgesCommands.register(dispatcher));
        // Reads (or writes with defaults) the server config as the server starts.
        ServerLifecycleEvents.SERVER_STARTING.register(PokeBadgesServerConfig::load);
    }
}
