// Stand-in for Minecraft's Inventory: 36 slots (0-8 the hotbar) plus the offhand (36), and the selected hotbar slot.
package net.minecraft;

public final class class_1661 extends class_1277 {
    public static final int OFFHAND = 36;
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(37);
        this.field_7546 = player;
    }

    public class_1799 getSelected() { return method_5438(field_7545); }

    /** Merges into equal stacks, then fills empty main slots; what fits is taken off the stack. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < OFFHAND && !stack.method_7960(); i++) {
            class_1799 here = items[i];
            if (here.sameItemSameComponents(stack)) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.setCount(here.getCount() + Math.max(0, moved));
                stack.method_7934(Math.max(0, moved));
            }
        }
        for (int i = 0; i < OFFHAND && !stack.method_7960(); i++) {
            if (items[i].method_7960()) items[i] = stack.split(stack.getCount());
        }
        return stack.method_7960();
    }
}
