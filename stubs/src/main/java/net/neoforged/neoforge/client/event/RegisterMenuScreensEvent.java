// Stand-in for NeoForge's RegisterMenuScreensEvent: binds a menu type to the screen the client opens for it.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.neoforged.bus.api.Event;
import standin.Game;

public class RegisterMenuScreensEvent extends Event {
    @SuppressWarnings("unchecked")
    public <M extends class_1703, U extends class_437> void register(class_3917<? extends M> type, ScreenConstructor<M, U> constructor) {
        // Registering a type twice replaces the first screen here; the game's MenuScreens throws
        // instead.
        Game.current().screenFactories.put(type, (menu, inventory, title) -> constructor.create((M) menu, inventory, title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends class_1703, U extends class_437> {
        U create(M menu, class_1661 inventory, class_2561 title);
    }
}
