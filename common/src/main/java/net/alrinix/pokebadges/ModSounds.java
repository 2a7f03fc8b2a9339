/*
 * Queues five sound events on a deferred register under the "pokebadges" namespace, each made by
 * sound(); none becomes a registry entry until register() runs.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class ModSounds {

    public static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create("pokebadges", class_7924.field_41225);

    private ModSounds() {}

    /**
     * Uses the same id string for the registry entry and for the event's class_2960 identifier, so
     * adding a sound needs only one name.
     */
    private static RegistrySupplier<class_3414> sound(String id) {
        class_2960 rl = class_2960.method_60655("pokebadges", id);
        return SOUNDS.register(id, () -> class_3414.method_47908(rl));
    }

    public static final RegistrySupplier<class_3414> CLICK = sound("click");
    public static final RegistrySupplier<class_3414> BADGEBOX_OPEN = sound("badgebox_open");
    public static final RegistrySupplier<class_3414> BADGEBOX_CLOSE = sound("badgebox_close");
    public static final RegistrySupplier<class_3414> BADGE_IN = sound("badge_in");
    public static final RegistrySupplier<class_3414> BADGE_OUT = sound("badge_out");

    public static void register() {
        SOUNDS.register();
    }
}
