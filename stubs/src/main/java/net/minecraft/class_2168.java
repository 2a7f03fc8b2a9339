// Stand-in for Minecraft's CommandSourceStack: who runs a command, with which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import standin.Game;

public final class class_2168 {
    private final class_3222 player;
    private final MinecraftServer server;

    public class_2168(class_3222 player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public class_3222 getPlayer() { return player; }
    /**
     * A source with no player passes every level here, whatever the level asked for.
     */
    public boolean method_9259(int level) { return player == null || player.permissionLevel >= level; }
    public MinecraftServer method_9211() { return server; }
    public String method_9214() { return player == null ? "Server" : player.method_7334().getName(); }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new SimpleCommandExceptionType("A player is required to run this command here").create();
        return player;
    }

    /**
     * broadcastToAdmins is ignored here; the game also sends the message to operators when it is
     * true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToAdmins) {
        if (player != null) player.method_43496(message.get());
        else Game.print("log", message.get().getString());
    }

    public void method_9213(class_2561 message) { Game.print("error", (player == null ? "" : Game.prefix(player)) + message.getString()); }
}
