// Stand-in for FML's FMLPaths: the config folder of the run (<run>/config).
package net.neoforged.fml.loading;

import java.nio.file.Path;
import standin.Game;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Game.current().configDir(); }
}
