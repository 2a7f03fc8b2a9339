// Stand-in for Minecraft's ServerPlayer: a player on the integrated server, with its operator level and connection
// (what is sent to it is printed, or handed to the client when it is the local player).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import standin.Game;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final int permissionLevel;
    public int containerCounter;

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(server.method_30002(), profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
        field_7498.synchronizer = menu -> Game.syncMenu(this, menu);
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {
        Game.print("sound", Game.prefix(this) + sound.location());
    }

    public void method_43496(class_2561 message) { method_7353(message, false); }

    public void method_7346() { Game.closeServerMenu(this, true); }
}
