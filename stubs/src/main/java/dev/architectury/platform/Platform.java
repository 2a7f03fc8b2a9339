// Stand-in for Architectury's Platform: which mods the stand-in game has loaded.
package dev.architectury.platform;

import standin.Game;

public final class Platform {
    private Platform() { }

    public static boolean isModLoaded(String id) { return Game.current().mods.contains(id); }
}
