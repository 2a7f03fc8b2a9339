/*
 * Sends the discovery toast from common code by reflectively calling a static
 * sendBadgeDiscovery(player, payload) on a loader-specific networking class. It tries the NeoForge
 * class first and the Fabric class second, and logs a warning only if neither class exists.
 */
package net.alrinix.pokebadges.network;

import java.lang.reflect.Method;

import net.alrinix.pokebadges.PokeBadges;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class BadgeDiscoveryToastSender {
    private BadgeDiscoveryToastSender() {}

    public static void send(class_3222 player, class_1792 badge) {
        BadgeDiscoveryToastPayload payload =
                new BadgeDiscoveryToastPayload(class_7923.field_41178.method_10221(badge));
        if (invoke("net.alrinix.pokebadges.neoforge.network.PokeBadgesNeoForgeNetworking", player, payload)) {
            return;
        }
        if (invoke("net.alrinix.pokebadges.fabric.network.PokeBadgesFabricNetworking", player, payload)) {
            return;
        }
        PokeBadges.LOGGER.warn("Unable to send badge discovery toast for {}", payload.badgeId());
    }

    private static boolean invoke(String className, class_3222 player, BadgeDiscoveryToastPayload payload) {
        try {
            Class<?> type = Class.forName(className);
            Method method = type.getMethod("sendBadgeDiscovery", class_3222.class, BadgeDiscoveryToastPayload.class);
            method.invoke(null, player, payload);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        } catch (Throwable throwable) {
            PokeBadges.LOGGER.error("Failed to send badge discovery toast through {}", className, throwable);
            return true;
        }
    }
}
