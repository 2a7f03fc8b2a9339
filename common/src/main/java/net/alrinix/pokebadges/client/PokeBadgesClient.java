/*
 * Client entry points: initClient registers BadgeBoxScreen as the screen for the badge box menu
 * type through Architectury's MenuRegistry, and renderHud passes every HUD draw to the discovery
 * popup manager.
 */
package net.alrinix.pokebadges.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.alrinix.pokebadges.ModMenuTypes;
import net.minecraft.class_332;

/**
 * Client:
 * - registers the menu's ScreenFactory
 * - renders the discovery popup on the HUD
 */
public final class PokeBadgesClient {
    private PokeBadgesClient() {
    }

    public static void initClient() {
        MenuRegistry.registerScreenFactory(
                ModMenuTypes.BADGE_BOX_MENU.get(),
                (menu, inventory, title) -> new BadgeBoxScreen(menu, inventory, title)
        );
    }

    public static void renderHud(class_332 graphics, float partialTick) {
        BadgeDiscoveryToastManager.render(graphics, partialTick);
    }
}
