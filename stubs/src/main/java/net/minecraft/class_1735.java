// Stand-in for Minecraft's Slot: one container slot shown in a menu at x, y.
package net.minecraft;

public class class_1735 {
    public final class_1263 container;
    private final int index;
    public final int field_7873;
    public final int field_7872;
    /** The slot's number within its menu. */
    public int field_7874;

    public class_1735(class_1263 container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return container.method_5438(index); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public class_1799 method_7671(int amount) { return container.method_5434(index, amount); }
    public void method_7673(class_1799 stack) { container.method_5447(index, stack); method_7668(); }
    public void method_7668() { container.method_5431(); }
    public boolean method_7680(class_1799 stack) { return true; }
    /**
     * Always 99 here; the game's slot asks its container for its limit instead.
     */
    public int method_7675() { return 99; }
    public int maxFor(class_1799 stack) { return Math.min(method_7675(), stack.getMaxStackSize()); }
    public boolean method_7674(class_1657 player) { return true; }
    public boolean method_7682() { return true; }
}
