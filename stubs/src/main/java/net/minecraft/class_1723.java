// Stand-in for Minecraft's InventoryMenu: a player's own menu when nothing else is open.
// Slots 0-26 are inventory 9-35, 27-35 the hotbar (inventory 0-8), 36 the offhand.
package net.minecraft;

public final class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(null, 0);
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, class_1661.OFFHAND, 77, 62));
    }

    public boolean method_7597(class_1657 player) { return true; }

    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 original = stack.method_7972();
        // Unlike the game, nothing shift-moves into the offhand, and slot 36 moves only into 0-26,
        // skipping the hotbar.
        boolean moved = index < 27 ? method_7616(stack, 27, 36, false) : method_7616(stack, 0, 27, false);
        if (!moved) return class_1799.field_8037;
        slot.method_7673(stack.method_7960() ? class_1799.field_8037 : stack);
        return original;
    }
}
