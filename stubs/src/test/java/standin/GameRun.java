package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: starts the stand-in game through a launcher (FabricMain or NeoForgeMain) in a class loader of its
 * own, so each run begins with fresh mod state, feeds it console lines and returns what it printed.
 */
public final class GameRun implements AutoCloseable {
    public final Path runDir;
    private final URLClassLoader loader;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Object game;

    public GameRun(String launcher, Path runDir) throws Exception {
        this.runDir = runDir;
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) urls[i] = Path.of(entries[i]).toUri().toURL();
        loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        game = loader.loadClass("standin." + launcher).getMethod("start", Path.class, PrintStream.class)
                .invoke(null, runDir, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** A fresh run folder under target/runs, with files written before the start (path, content pairs). */
    public static Path runFolder(String name, String... files) throws Exception {
        Path dir = Path.of("target", "runs", name + "-" + System.nanoTime());
        for (int i = 0; i < files.length; i += 2) {
            Path file = dir.resolve(files[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, files[i + 1]);
        }
        return dir;
    }

    /** Runs the lines one by one and returns what was printed since the last call. */
    public String send(String... lines) throws Exception {
        for (String line : lines) {
            loader.loadClass("standin.Console").getMethod("step", game.getClass(), String.class).invoke(null, game, line);
        }
        return output();
    }

    public String output() {
        String out = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return out;
    }

    /** Calls the static method(Object game) of a class loaded in the game's class loader and returns its result. */
    public Object call(String className, String method) throws Exception {
        return loader.loadClass(className).getMethod(method, Object.class).invoke(null, game);
    }

    /** Stops the server as quit does (saving) and returns what was printed. */
    @Override
    public void close() throws Exception {
        game.getClass().getMethod("stop").invoke(game);
        loader.close();
    }

    /** Starts, runs the lines, quits, and returns everything printed. */
    public static String play(String launcher, Path runDir, String... lines) throws Exception {
        GameRun run = new GameRun(launcher, runDir);
        String printed = run.send(lines);
        run.close();
        return printed + run.output();
    }
}
