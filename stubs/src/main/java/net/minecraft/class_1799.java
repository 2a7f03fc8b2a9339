// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }
    /**
     * Gives null for an empty stack, where the game gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    public int getCount() { return method_7960() ? 0 : count; }
    public void setCount(int count) { if (this != field_8037) this.count = count; }
    public void method_7934(int amount) { setCount(count - amount); }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** Takes up to amount off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, getCount());
        if (taken <= 0) return field_8037;
        class_1799 out = method_7972();
        out.count = taken;
        method_7934(taken);
        return out;
    }

    public boolean sameItemSameComponents(class_1799 other) {
        // Two empty stacks give false here, while the game's check counts two empty stacks as the
        // same.
        return !method_7960() && !other.method_7960() && item == other.item && components.equals(other.components);
    }

    public <T> void method_57379(class_9331<? super T> type, T value) { components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    /**
     * A custom name on the stack is not consulted here, unlike the game.
     */
    public class_2561 method_7964() { return method_7960() ? class_2561.method_43470("Air") : item.method_7848(); }

    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 flag) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        if (!method_7960()) item.method_7851(this, context, lines, flag);
        return lines;
    }
}
