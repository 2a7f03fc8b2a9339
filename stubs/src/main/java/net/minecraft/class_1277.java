// Stand-in for Minecraft's SimpleContainer: a fixed number of stacks in memory.
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263 {
    protected final class_1799[] items;

    public class_1277(int size) {
        items = new class_1799[size];
        Arrays.fill(items, class_1799.field_8037);
    }

    public int method_5439() { return items.length; }
    public boolean method_5442() { return Arrays.stream(items).allMatch(class_1799::method_7960); }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < items.length ? items[slot] : class_1799.field_8037; }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 out = method_5438(slot).split(amount);
        if (method_5438(slot).method_7960()) method_5447(slot, class_1799.field_8037);
        return out;
    }

    public class_1799 method_5441(int slot) {
        class_1799 out = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return out;
    }

    /**
     * Unlike the game, stores the stack as given: no cap at the stack limit and no change
     * notification.
     */
    public void method_5447(int slot, class_1799 stack) { items[slot] = stack; }
    public void method_5431() { }
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { Arrays.fill(items, class_1799.field_8037); }
}
