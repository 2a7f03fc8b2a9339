// Stand-in for Minecraft's DimensionDataStorage: saved data of one level, read from and written to <level>/data/<name>.dat.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import standin.Nbt;

public final class class_26 {
    private static final class_7225.class_7874 PROVIDER = new class_7225.class_7874() { };
    private final Path folder;
    private final Map<String, class_18> cache = new LinkedHashMap<>();

    public class_26(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String name) {
        class_18 data = cache.get(name);
        if (data == null) {
            Path file = folder.resolve(name + ".dat");
            // The factory's data fixer type is never used here, while the game runs a loaded file
            // through that fixer before deserializing it.
            data = Files.exists(file) ? factory.deserializer().apply(Nbt.read(file), PROVIDER) : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() throws IOException {
        for (Map.Entry<String, class_18> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                Files.createDirectories(folder);
                Nbt.write(folder.resolve(e.getKey() + ".dat"), e.getValue().method_75(new class_2487(), PROVIDER));
                e.getValue().setClean();
            }
        }
    }
}
