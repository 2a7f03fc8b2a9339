// Stand-in for Fabric Loader: the config folder of the run (<run>/config).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import standin.Game;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() { }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Game.current().configDir(); }
}
