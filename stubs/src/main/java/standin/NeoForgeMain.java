// Stand-in for NeoForge's launch (FML): reads the mod id from META-INF/neoforge.mods.toml, checks its dependencies,
// finds the @Mod class of that id in the toml's class path entry and constructs it with a mod event bus, posts the
// mod-bus and game-bus events the mod listens to, then runs the console.
package standin;

import java.io.PrintStream;
import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class NeoForgeMain {
    private static final Set<String> PROVIDED = Set.of("minecraft", "neoforge", "architectury");
    private static final String TOML = "META-INF/neoforge.mods.toml";

    private NeoForgeMain() { }

    public static void main(String[] args) throws Exception {
        Console.launch(NeoForgeMain::start);
    }

    public static Game start(Path runDir, PrintStream out) throws Exception {
        Game game = new Game(runDir, out);
        ClassLoader loader = NeoForgeMain.class.getClassLoader();
        URI uri = loader.getResource(TOML).toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path toml = Path.of(uri);
        // [[mods]] gives the mod id, each [[dependencies.<id>]] one dependency.
        String id = null;
        List<String> dependencies = new ArrayList<>();
        String table = "";
        // The toml is scanned line by line rather than parsed as TOML: a modId under any table
        // other than [[mods]] counts as a dependency, and its value must sit between double quotes
        // on that line.
        for (String line : Files.readAllLines(toml)) {
            line = line.trim();
            if (line.startsWith("[")) table = line;
            else if (line.matches("modId\\s*=.*")) {
                String value = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
                if (table.equals("[[mods]]")) id = value;
                else dependencies.add(value);
            }
        }
        for (String dependency : dependencies) {
            // Every listed dependency must be one of the provided ids, whatever its type, while
            // FML does not require dependencies marked optional.
            if (!PROVIDED.contains(dependency)) throw new IllegalStateException(id + " needs the missing mod " + dependency);
        }
        game.mods.addAll(PROVIDED);
        game.mods.add(id);

        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor taking exactly an IEventBus is used, while FML also accepts
        // constructors that take the mod container or the dist.
        modClass(loader, toml.getParent().getParent(), id).getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new FMLClientSetupEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(game.server.dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(game.server));
        game.clientTickListeners.add(client -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
        game.hudListeners.add((graphics, delta) -> NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, delta)));
        Game.print("log", "NeoForge stand-in started with " + id);
        game.join("Dev", 4);
        return game;
    }

    /** The class annotated @Mod(id) among the classes of the class path entry (folder or jar) that holds the toml. */
    private static Class<?> modClass(ClassLoader loader, Path root, String id) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace(file.getFileSystem().getSeparator(), "."), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id)) return type;
            }
        }
        throw new IllegalStateException("No @Mod(\"" + id + "\") class next to " + TOML);
    }
}
