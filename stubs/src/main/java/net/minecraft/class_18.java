// Stand-in for Minecraft's SavedData: state that a level's data storage writes to a file when dirty.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 tag, class_7225.class_7874 provider);

    public void method_80() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void setClean() { dirty = false; }

    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 type) {
    }
}
