// Stand-in for Minecraft's CompoundTag: named values (numbers, booleans, strings, UUIDs, lists, compounds).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 implements class_2520 {
    /** Values are Number, Boolean, String, UUID, class_2499 or class_2487. */
    public final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }

    /** Type ids as the game numbers them: 9 list, 10 compound, 99 any number. */
    public boolean method_10573(String key, int type) {
        Object v = values.get(key);
        return switch (type) {
            case 9 -> v instanceof class_2499;
            case 10 -> v instanceof class_2487;
            case 99 -> v instanceof Number;
            default -> v != null;
        };
    }

    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_25927(String key, UUID value) { values.put(key, value); }
    public void method_10566(String key, class_2520 tag) { values.put(key, tag); }

    public UUID method_25926(String key) {
        Object v = values.get(key);
        return v instanceof UUID u ? u : UUID.fromString(String.valueOf(v));
    }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** An empty list when the key is missing, not a list, or holds other elements than the type asked for. */
    public class_2499 method_10554(String key, int elementType) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || elementType != 10 || list.get(0) instanceof class_2487)) {
            return list;
        }
        return new class_2499();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
