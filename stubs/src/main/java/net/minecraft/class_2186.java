// Stand-in for Minecraft's EntityArgument (players only): a name, @s, @p or @a, resolved against the server's players.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class class_2186 implements ArgumentType<class_2186.Selector> {
    private final boolean single;

    private class_2186(boolean single) { this.single = single; }

    public static class_2186 method_9305() { return new class_2186(true); }
    public static class_2186 method_9308() { return new class_2186(false); }

    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        if (token.isEmpty()) throw new SimpleCommandExceptionType("Invalid name or UUID").create();
        if (single && token.equals("@a")) {
            throw new SimpleCommandExceptionType("Only one player is allowed, but the provided selector allows more than one").create();
        }
        return new Selector(token);
    }

    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        return method_9312(ctx, name).iterator().next();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String token = ctx.getArgument(name, Selector.class).token();
        class_2168 source = ctx.getSource();
        List<class_3222> found = new ArrayList<>();
        switch (token) {
            case "@s" -> { if (source.getPlayer() != null) found.add(source.getPlayer()); }
            // The game picks the player nearest the source's position; here it is the source's own
            // player, or else the first in the server's list.
            case "@p" -> {
                if (source.getPlayer() != null) found.add(source.getPlayer());
                else if (!source.method_9211().players.isEmpty()) found.add(source.method_9211().players.get(0));
            }
            case "@a" -> found.addAll(source.method_9211().players);
            // A token is matched only against player names here, while the game also resolves a
            // player by UUID.
            default -> source.method_9211().players.stream()
                    .filter(p -> p.method_7334().getName().equalsIgnoreCase(token)).forEach(found::add);
        }
        if (found.isEmpty()) throw new SimpleCommandExceptionType("No player was found").create();
        return found;
    }

    public record Selector(String token) { }
}
