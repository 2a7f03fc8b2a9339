package net.alrinix.pokebadges.fabric.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.class_304;

/** Registers the badge box key binding and asks the server to open the badge box when it is pressed. */
public final class PokeBadgesKeybindFabric {
    private PokeBadgesKeybindFabric() {}

    private static class_304 OPEN_BADGEBOX;

    public static void init() {
        // Default key: B
        OPEN_BADGEBOX = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.pokebadges.open_badgebox",
                        66,
                        "category.pokebadges"));

        // Checked at the end of each client tick; with no player yet, the loop stops and sends
        // nothing.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (OPEN_BADGEBOX.method_1436()) {
                if (client.field_1724 == null) {
                    return;
                }
                // The payload is empty, so the server alone decides whether and what to open.
                ClientPlayNetworking.send(new OpenBadgeBoxPayload());
            }
        });
    }
}
