// Stand-in for Fabric API's KeyBindingHelper: adds a key mapping to the client.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import standin.Game;

public final class KeyBindingHelper {
    private KeyBindingHelper() { }

    public static class_304 registerKeyBinding(class_304 key) {
        Game.client().keyMappings.add(key);
        return key;
    }
}
