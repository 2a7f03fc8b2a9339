// Stand-in for Minecraft's MenuType: builds the client's copy of a menu from the bytes the server sent.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    private final Factory<T> factory;

    public class_3917(Factory<T> factory) { this.factory = factory; }

    public T create(int containerId, class_1661 inventory, class_2540 buf) { return factory.create(containerId, inventory, buf); }

    public interface Factory<T> { T create(int containerId, class_1661 inventory, class_2540 buf); }
}
