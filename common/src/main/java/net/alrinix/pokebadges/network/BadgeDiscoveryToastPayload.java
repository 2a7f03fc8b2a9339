/*
 * A server-to-client packet that carries one badge's registry id so the client can show a
 * discovery toast; ID names the channel.
 */
package net.alrinix.pokebadges.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BadgeDiscoveryToastPayload(class_2960 badgeId) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("pokebadges", "badge_discovery_toast");
    public static final class_8710.class_9154<BadgeDiscoveryToastPayload> TYPE =
            new class_8710.class_9154<>(ID);
    /**
     * Writes only the id, using class_2960.field_48267, and rebuilds the record through its
     * constructor.
     */
    public static final class_9139<class_9129, BadgeDiscoveryToastPayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_2960.field_48267,
                    BadgeDiscoveryToastPayload::badgeId,
                    BadgeDiscoveryToastPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
