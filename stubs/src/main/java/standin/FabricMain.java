// Stand-in for the Fabric loader's launch: reads fabric.mod.json, checks its dependencies, calls the main and
// client entry points, fires the events the mod registered for, then runs the console.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public final class FabricMain {
    private static final Set<String> PROVIDED = Set.of("minecraft", "java", "fabricloader", "fabric-api", "architectury");

    private FabricMain() { }

    public static void main(String[] args) throws Exception {
        Console.launch(FabricMain::start);
    }

    public static Game start(Path runDir, PrintStream out) throws Exception {
        Game game = new Game(runDir, out);
        JsonObject mod;
        try (var reader = new InputStreamReader(FabricMain.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = mod.get("id").getAsString();
        // Only dependency names are checked against the fixed set and version ranges are ignored;
        // Fabric Loader checks the versions too.
        for (String dependency : mod.getAsJsonObject("depends").keySet()) {
            if (!PROVIDED.contains(dependency)) throw new IllegalStateException(id + " needs the missing mod " + dependency);
        }
        game.mods.addAll(PROVIDED);
        game.mods.add(id);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entry must be a plain class name with a no-argument constructor, and a missing main
        // or client list fails here; Fabric Loader also accepts method and field references and
        // treats a missing list as empty.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        // Listeners get null for the registry access and the environment, which Fabric API
        // supplies.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(game.server.dispatcher, null, null));
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(l -> l.onServerStarting(game.server));
        game.clientTickListeners.add(client -> ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client)));
        game.hudListeners.add((graphics, delta) -> HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(graphics, delta)));
        Game.print("log", "Fabric stand-in started with " + id);
        game.join("Dev", 4);
        return game;
    }
}
