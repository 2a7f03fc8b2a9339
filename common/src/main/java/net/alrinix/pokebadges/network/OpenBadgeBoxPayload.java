/*
 * An empty client-to-server packet that asks the server to open the badge box. Its codec is built
 * around one prebuilt instance, so the packet carries no fields.
 */
package net.alrinix.pokebadges.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenBadgeBoxPayload() implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("pokebadges", "open_badgebox");
    public static final class_8710.class_9154<OpenBadgeBoxPayload> TYPE =
            new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, OpenBadgeBoxPayload> STREAM_CODEC =
            class_9139.method_56431(new OpenBadgeBoxPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
