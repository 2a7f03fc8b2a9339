/*
 * Registers the badge box's menu type on a deferred register under the "pokebadges" namespace,
 * queued until register() runs. It is an extended menu type, so each new BadgeBoxMenu is built
 * from a buffer that carries its starting BadgeBoxPage.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

public final class ModMenuTypes {

    private static final DeferredRegister<class_3917<?>> MENUS =
            DeferredRegister.create("pokebadges", class_7924.field_41207);

    private ModMenuTypes() {}

    public static final RegistrySupplier<class_3917<BadgeBoxMenu>> BADGE_BOX_MENU =
            MENUS.register(
                    "badge_box",
                    () ->
                            MenuRegistry.ofExtended(
                                    (windowId, inv, buf) -> {
                                        // Reads the page with BadgeBoxPage.STREAM_CODEC, so
                                        // whatever opens this menu must write the page with that
                                        // same codec for the buffer to decode.
                                        BadgeBoxPage page = BadgeBoxPage.STREAM_CODEC.decode(buf);
                                        return new BadgeBoxMenu(windowId, inv, page);
                                    }
                            )
            );

    public static void register() {
        MENUS.register();
    }
}
