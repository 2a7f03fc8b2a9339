package net.alrinix.pokebadges;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared entry point: both loader entry points call init() once, after the config directory is
 * set.
 */
public final class PokeBadges {
    public static final Logger LOGGER = LoggerFactory.getLogger("pokebadges");

    private PokeBadges() {
    }

    public static void init() {
        // Items first, since the creative tab and the menu read them once registered.
        ModItems.register();
        ModSounds.register();
        ModMenuTypes.register();
        ModCreativeTabs.register();
    }
}
