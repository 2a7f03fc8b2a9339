// Stand-in for Architectury's DeferredRegister: entries queued by id, created and put into their registry by register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, id), supplier);
        entries.add(entry);
        return entry;
    }

    /**
     * Architectury throws on a second call; here every supplier runs again, and entries added
     * afterwards are never registered.
     */
    public void register() {
        class_2378<T> registry = class_7923.byKey(key);
        for (RegistrySupplier<? extends T> entry : entries) registry.register(entry.getId(), entry.create());
    }
}
