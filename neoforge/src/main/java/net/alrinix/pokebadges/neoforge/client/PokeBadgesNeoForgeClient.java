/*
 * Wires the client side of the mod into NeoForge. registerModBus attaches three listeners to the
 * mod bus and two to the game bus. Client setup loads the client config from the config directory,
 * and menu-screen registration binds the badge box menu type to BadgeBoxScreen. Key registration
 * creates OPEN_BADGEBOX, which each post-tick listener reads to send an OpenBadgeBoxPayload to the
 * server. The HUD render listener hands every frame to PokeBadgesClient.renderHud.
 */
package net.alrinix.pokebadges.neoforge.client;

import net.alrinix.pokebadges.ModMenuTypes;
import net.alrinix.pokebadges.client.BadgeBoxScreen;
import net.alrinix.pokebadges.client.PokeBadgesClient;
import net.alrinix.pokebadges.client.PokeBadgesClientConfig;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side hooks (Screen registration, Keymapping(s), client tick).
 *
 * IMPORTANT:
 * This class must never be loaded on the server side,
 * so the main mod class loads it through Class.forName (only when Dist.CLIENT).
 */
public final class PokeBadgesNeoForgeClient {
    private PokeBadgesNeoForgeClient() {}

    /**
     * Stays null until onRegisterKeyMappings runs, so onClientTick checks it before use.
     */
    private static class_304 OPEN_BADGEBOX;

    /**
     * Must be given the mod bus; the game-bus listeners are added here too, so this one call sets
     * up all five hooks.
     */
    public static void registerModBus(IEventBus modBus) {
        modBus.addListener(PokeBadgesNeoForgeClient::onClientSetup);
        modBus.addListener(PokeBadgesNeoForgeClient::onRegisterMenuScreens);
        modBus.addListener(PokeBadgesNeoForgeClient::onRegisterKeyMappings);

        // Client tick is a NeoForge bus event (not mod bus)
        NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForgeClient::onClientTick);
        // The discovery popup is drawn over the HUD, also on the game bus.
        NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForgeClient::onRenderGui);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        PokeBadgesClientConfig.load(FMLPaths.CONFIGDIR.get());
    }

    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(
                ModMenuTypes.BADGE_BOX_MENU.get(),
                (menu, inventory, title) -> new BadgeBoxScreen(menu, inventory, title)
        );
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Default: B
        OPEN_BADGEBOX = new class_304(
                "key.pokebadges.open_badgebox",
                66,
                "category.pokebadges"
        );
        event.register(OPEN_BADGEBOX);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Skips ticks that arrive before key mappings have been registered.
        if (OPEN_BADGEBOX == null) return;

        // Loops while method_1436 returns true and sends one payload for each true result, so
        // several results in one tick each produce a request.
        while (OPEN_BADGEBOX.method_1436()) {
            class_310 mc = class_310.method_1551();
            // These returns leave the whole method, not just the loop, so no payload is sent while
            // field_1724 or method_1562() is null.
            if (mc.field_1724 == null) return;
            if (mc.method_1562() == null) return;

            PacketDistributor.sendToServer(new OpenBadgeBoxPayload());
        }
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        // The float from method_60637(false) is passed to renderHud as its partial-tick argument.
        PokeBadgesClient.renderHud(event.getGuiGraphics(), event.getPartialTick().method_60637(false));
    }
}
