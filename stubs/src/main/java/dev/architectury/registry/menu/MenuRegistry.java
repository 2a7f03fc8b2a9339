// Stand-in for Architectury's MenuRegistry: extended menu types, opening them with extra data, and screen factories.
package dev.architectury.registry.menu;

import java.util.function.Consumer;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import standin.Game;

public final class MenuRegistry {
    private MenuRegistry() { }

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create);
    }

    public static void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        Game.openMenu(player, provider, bufWriter);
    }

    @SuppressWarnings("unchecked")
    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        Game.current().screenFactories.put(type, (menu, inventory, title) -> factory.create((H) menu, inventory, title));
    }

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int containerId, class_1661 inventory, class_2540 buf);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }
}
