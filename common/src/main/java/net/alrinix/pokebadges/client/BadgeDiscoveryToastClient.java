/*
 * Turns a badge discovery payload into a toast: the payload's badge id is looked up in the item
 * registry and, when a player exists, a one-item stack is passed to
 * BadgeDiscoveryToastManager.show.
 */
package net.alrinix.pokebadges.client;

import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class BadgeDiscoveryToastClient {
    private BadgeDiscoveryToastClient() {
    }

    public static void handle(BadgeDiscoveryToastPayload payload) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft == null || minecraft.field_1724 == null) {
            return;
        }

        // Ids missing from the registry resolve to null, so no toast appears for them.
        class_1792 item = resolveItem(payload.badgeId());
        if (item == null) {
            return;
        }

        class_1799 badgeStack = new class_1799(item);
        BadgeDiscoveryToastManager.show(badgeStack);
    }

    private static class_1792 resolveItem(class_2960 badgeId) {
        return class_7923.field_41178.method_17966(badgeId).orElse(null);
    }
}
