// Stand-in for Minecraft's MinecraftServer (integrated): three levels, the world folder, the player list,
// the command dispatcher and a task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class MinecraftServer {
    public final Queue<Runnable> tasks = new ArrayDeque<>();
    public final List<class_3222> players = new ArrayList<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Path worldDir;
    private final Map<String, class_3218> levels = new LinkedHashMap<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels.put("overworld", new class_3218(this, "minecraft:overworld", worldDir));
        levels.put("the_nether", new class_3218(this, "minecraft:the_nether", worldDir.resolve("DIM-1")));
        levels.put("the_end", new class_3218(this, "minecraft:the_end", worldDir.resolve("DIM1")));
    }

    public class_3218 method_30002() { return levels.get("overworld"); }
    public Iterable<class_3218> method_3738() { return levels.values(); }
    public Path method_27050(class_5218 resource) { return worldDir.resolve(resource.id()).normalize(); }
    /**
     * Always queues the task to run later; Minecraft's server runs it at once when called on its
     * own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public class_3222 player(String name) {
        return players.stream().filter(p -> p.method_7334().getName().equals(name)).findFirst().orElse(null);
    }

    /** Writes every dirty saved data of every level. */
    public void save() {
        try {
            // Only saved data is written here, with no chunks or player data.
            for (class_3218 level : levels.values()) level.method_17983().save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
