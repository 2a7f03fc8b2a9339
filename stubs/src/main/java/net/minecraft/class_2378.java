// Stand-in for Minecraft's Registry: maps ids to entries and back, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new LinkedHashMap<>();

    /**
     * Entries are accepted at any time here; the game refuses new ones once the registry is
     * frozen.
     */
    public void register(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    public class_2960 method_10221(T value) { return byValue.get(value); }
    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }
    public Map<class_2960, T> entries() { return byId; }
}
