// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import standin.Game;

public final class PayloadTypeRegistry<B> {
    private final boolean serverbound;

    private PayloadTypeRegistry(boolean serverbound) { this.serverbound = serverbound; }

    public static PayloadTypeRegistry<class_9129> playC2S() { return new PayloadTypeRegistry<>(true); }
    public static PayloadTypeRegistry<class_9129> playS2C() { return new PayloadTypeRegistry<>(false); }

    /**
     * Unlike Fabric API, which returns the registered type and codec, register here returns
     * nothing.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        Map<net.minecraft.class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs =
                serverbound ? Game.current().serverboundCodecs : Game.current().clientboundCodecs;
        if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Packet type " + type.id() + " is already registered!");
    }
}
