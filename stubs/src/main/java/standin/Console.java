// Stand-in game: the console. One line, one action; after each action the queued tasks run and one game
// tick passes. What the game shows comes back as tagged lines.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.wispforest.accessories.api.AccessoriesCapability;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import top.theillusivec4.curios.api.CuriosApi;

public final class Console {
    private Console() { }

    /** A launcher's main: the run folder is run/ unless -Dstandin.run names another; the lines come from standard input. */
    public static void launch(Start launcher) throws Exception {
        run(launcher.start(Path.of(System.getProperty("standin.run", "run")), System.out),
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public interface Start {
        Game start(Path runDir, PrintStream out) throws Exception;
    }

    public static void run(Game game, BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.trim().equals("quit")) break;
            step(game, line);
        }
        game.stop();
    }

    /** Runs one console line, then the queued tasks and one game tick. */
    public static void step(Game game, String line) {
        // A completion request keeps its trailing space: it asks for the next word.
        line = line.startsWith("tab ") ? line.stripLeading() : line.trim();
        try {
            handle(game, line);
        } catch (RuntimeException e) {
            Game.print("error", "could not run '" + line + "': " + e);
            e.printStackTrace();
        }
        game.runTasks();
        game.tick();
    }

    static void handle(Game game, String line) {
        String[] w = line.split(" +");
        class_1657 me = game.client.field_1724;
        switch (w[0]) {
            case "as" -> {
                class_3222 player = game.server.player(w[1]);
                if (player == null) Game.print("error", "No player named " + w[1]);
                else command(game, player, line.substring(line.indexOf('/', 3) + 1));
            }
            case "tab" -> {
                List<String> found = game.server.dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), new class_2168(game.local, game.server));
                Game.print("chat", "suggestions: " + (found.isEmpty() ? "(none)" : String.join(", ", found)));
            }
            case "join" -> game.join(w[1], 0);
            case "creative" -> creative(game, w.length > 1 ? Integer.parseInt(w[1]) : -1);
            case "select" -> {
                // Sets the selected slot on both sides directly, the server's through its task
                // queue; Minecraft's client sends the change to the server in a packet instead.
                me.method_31548().field_7545 = Integer.parseInt(w[1]);
                game.server.execute(() -> game.local.method_31548().field_7545 = Integer.parseInt(w[1]));
            }
            case "sneak" -> {
                // Sets the sneaking flag on both sides directly; Minecraft's client sends its
                // shift key state to the server in a packet.
                me.sneaking = w[1].equals("on");
                game.server.execute(() -> game.local.sneaking = w[1].equals("on"));
            }
            case "use" -> game.useItem();
            case "key" -> game.pressKey(w[1].length() == 1 && !Character.isDigit(w[1].charAt(0)) ? Character.toUpperCase(w[1].charAt(0)) : Integer.parseInt(w[1]));
            case "slot" -> {
                boolean right = List.of(w).contains("right");
                net.minecraft.class_1703 menu = me.field_7512;
                net.minecraft.class_1735 slot = menu.field_7761.get(Integer.parseInt(w[1]));
                Game.clickSlot(menu.field_7763, slot.field_7874, right ? 1 : 0, List.of(w).contains("shift"));
            }
            case "click" -> game.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]), List.of(w).contains("right") ? 1 : 0, List.of(w).contains("shift"));
            case "hover", "screen" -> {
                if (game.client.field_1755 == null) {
                    Game.print("screen", "none");
                    return;
                }
                if (w[0].equals("hover")) game.client.field_1729.moveTo(Double.parseDouble(w[1]) * 2, Double.parseDouble(w[2]) * 2);
                game.drawScreen().forEach(l -> Game.print("draw", l));
            }
            case "close" -> {
                if (game.client.field_1755 != null) game.client.field_1755.method_25419();
            }
            case "inv" -> inventory(me);
            case "drop" -> game.server.execute(() -> {
                class_1661 inv = game.local.method_31548();
                class_1799 stack = inv.getSelected();
                // The whole selected stack is dropped; Minecraft's drop key drops one item unless
                // the control key is held.
                inv.method_5447(inv.field_7545, class_1799.field_8037);
                game.local.method_7328(stack, false);
                game.local.field_7512.method_7623();
            });
            case "equip" -> game.server.execute(() -> {
                class_1799 held = game.local.method_5998(class_1268.field_5808);
                if (held.method_7960()) return;
                if (w[1].equals("curios")) CuriosApi.equip(game.local, held.method_7972());
                else AccessoriesCapability.equip(game.local, held.method_7972());
                game.local.setItemInHand(class_1268.field_5808, class_1799.field_8037);
                Game.print("inv", "equipped " + held.method_7964().getString() + " in " + w[1]);
                game.local.field_7512.method_7623();
            });
            case "hud" -> {
                List<String> drawn = game.drawHud(w.length > 1 ? Long.parseLong(w[1]) : 0L);
                if (drawn.isEmpty()) Game.print("toast", "(nothing)");
                drawn.forEach(l -> Game.print("toast", l));
            }
            case "tick" -> {
                for (int i = 1; i < (w.length > 1 ? Integer.parseInt(w[1]) : 1); i++) game.tick();
            }
            default -> {
                if (line.startsWith("/")) command(game, game.local, line.substring(1));
                else Game.print("error", "Unknown console line: " + line);
            }
        }
    }

    private static void command(Game game, class_3222 player, String command) {
        class_2168 source = new class_2168(player, game.server);
        try {
            game.server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private static void creative(Game game, int pick) {
        List<class_1799> all = new ArrayList<>();
        for (var tab : class_7923.field_44687.entries().entrySet()) {
            if (pick < 0) Game.print("inv", "tab " + tab.getKey() + " \"" + tab.getValue().getTitle().getString() + "\"");
            for (class_1799 stack : tab.getValue().buildContents()) {
                if (pick < 0) Game.print("inv", all.size() + ": " + stack.method_7964().getString());
                all.add(stack);
            }
        }
        if (pick < 0) return;
        class_1799 stack = all.get(pick);
        game.server.execute(() -> {
            game.local.method_31548().method_5447(game.local.method_31548().field_7545, stack.method_7972());
            game.local.field_7512.method_7623();
        });
    }

    private static void inventory(class_1657 player) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;
            List<String> lines = new ArrayList<>();
            for (class_2561 line : stack.method_7950(class_1792.class_9635.method_59528(player.method_37908()), player, class_1836.class_1837.field_41070)) {
                lines.add(line.getString());
            }
            Game.print("inv", i + ": " + stack.getCount() + " " + String.join(" | ", lines));
        }
        Game.print("inv", "held " + inv.field_7545);
        class_1799 carried = player.field_7512.getCarried();
        Game.print("inv", "cursor " + (carried.method_7960() ? "empty" : carried.getCount() + " " + carried.method_7964().getString()));
    }
}
