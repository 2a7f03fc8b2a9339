package net.alrinix.pokebadges.client;

import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;

/**
 * Client-side handler for discovery toast payloads. It is static only and never instantiated.
 */
public final class BadgeDiscoveryToastClient {
    private BadgeDiscoveryToastClient() {
    }

    public static void handle(BadgeDiscoveryToastPayload payload) {
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        // Payloads arriving without a client player are dropped.
        if (minecraft == null || minecraft.field_1724 == null) {
            return;
        }

        net.minecraft.class_1792 item = resolveItem(payload.badgeId());
        if (item == null) {
            return;
        }

        net.minecraft.class_1799 badgeStack = new net.minecraft.class_1799(item);
        BadgeDiscoveryToastManager.show(badgeStack);
    }

    /**
     * An id missing from the item registry yields null, and handle then shows no toast.
     */
    private static net.minecraft.class_1792 resolveItem(net.minecraft.class_2960 badgeId) {
        return net.minecraft.class_7923.field_41178.method_17966(badgeId).orElse(null);
    }
}
