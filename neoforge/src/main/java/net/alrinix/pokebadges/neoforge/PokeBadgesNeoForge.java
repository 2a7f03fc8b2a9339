/*
 * Sets up the mod on NeoForge. It points the server config at the loader's config folder, runs
 * shared init, and then hooks payload registration on the mod bus and command registration and
 * config loading on the game bus. On a client it also calls a client class's registerModBus with
 * the same mod bus, turning any failure into a RuntimeException.
 */
package net.alrinix.pokebadges.neoforge;

import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.command.PokeBadgesCommands;
import net.alrinix.pokebadges.neoforge.network.PokeBadgesNeoForgeNetworking;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod("pokebadges")
public final class PokeBadgesNeoForge {
	public PokeBadgesNeoForge(IEventBus modEventBus) {
		// Set before anything else, so the load at server start reads from the loader's config
		// folder.
		PokeBadgesServerConfig.setConfigDirectory(FMLPaths.CONFIGDIR.get());
		PokeBadges.init();

		modEventBus.addListener(PokeBadgesNeoForgeNetworking::onRegisterPayloads);
		NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForge::onRegisterCommands);
		// Reads (or writes with defaults) the server config as the server starts.
		NeoForge.EVENT_BUS.addListener((ServerStartingEvent event) -> PokeBadgesServerConfig.load(event.getServer()));

		// Dedicated servers stop here, with only the shared listeners registered.
		if (FMLEnvironment.dist != Dist.CLIENT) {
			return;
		}

		// Loaded by name so client-only classes are never touched on a dedicated server.
		try {
			Class<?> clientClass = Class.forName("net.alrinix.pokebadges.neoforge.client.PokeBadgesNeoForgeClient");
			clientClass.getMethod("registerModBus", IEventBus.class).invoke(null, modEventBus);
		} catch (Throwable t) {
			throw new RuntimeException("Failed to init client listeners for pokebadges", t);
		}
	}

	/**
	 * Runs for each RegisterCommandsEvent and passes its dispatcher to the shared command
	 * registration.
	 */
	private static void onRegisterCommands(RegisterCommandsEvent event) {
		PokeBadgesCommands.register(event.getDispatcher());
	}
}
