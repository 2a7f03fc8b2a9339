// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds key mappings to the client.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;
import standin.Game;

public class RegisterKeyMappingsEvent extends Event {
    public void register(class_304 key) { Game.client().keyMappings.add(key); }
}
