// Stand-in for Minecraft's AbstractContainerMenu: slots, the cursor stack, container clicks as the game does
// them, moveItemStackTo, and broadcastChanges (handed to the player's synchronizer).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private final class_3917<?> menuType;
    private class_1799 carried = class_1799.field_8037;
    /** Set by the server player whose menu this is: copies the menu to the client. */
    public Consumer<class_1703> synchronizer;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    public class_3917<?> getType() { return menuType; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1799 getCarried() { return carried; }
    public void setCarried(class_1799 stack) { carried = stack; }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int index);

    public boolean method_7604(class_1657 player, int id) { return false; }

    /**
     * The game sends only slots changed since the last send; here the whole menu goes to
     * synchronizer, if set.
     */
    public void method_7623() {
        if (synchronizer != null) synchronizer.accept(this);
    }

    /** Merges into equal stacks first, then fills empty slots; true when anything moved. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(reverse ? end - 1 - n : start + n);
                class_1799 here = slot.method_7677();
                if (pass == 0 && here.sameItemSameComponents(stack)) {
                    int add = Math.min(stack.getCount(), slot.maxFor(stack) - here.getCount());
                    if (add > 0) {
                        here.setCount(here.getCount() + add);
                        stack.method_7934(add);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && here.method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.split(slot.maxFor(stack)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** A click on slot index with button 0 (left) or 1 (right), or a shift-click (QUICK_MOVE). */
    public void clicked(int index, int button, boolean quickMove, class_1657 player) {
        // The game reads index -999 as a click outside the window and drops the carried stack;
        // here any index out of range returns with nothing changed.
        if (index < 0 || index >= field_7761.size()) return;
        class_1735 slot = field_7761.get(index);
        // The game repeats the quick move while it gives back a non-empty stack of the item still
        // in the slot; this calls method_7601 once.
        if (quickMove) {
            method_7601(player, index);
            return;
        }
        class_5536 action = button == 0 ? class_5536.field_27013 : class_5536.field_27014;
        class_1799 inSlot = slot.method_7677();
        class_5630 cursor = new class_5630() {
            public class_1799 get() { return carried; }
            public boolean set(class_1799 stack) { carried = stack; return true; }
        };
        if (!carried.method_7960() && carried.method_7909().method_31565(carried, slot, action, player)) return;
        if (!inSlot.method_7960() && inSlot.method_7909().method_31566(inSlot, carried, slot, action, player, cursor)) return;
        if (inSlot.method_7960()) {
            if (!carried.method_7960() && slot.method_7680(carried)) {
                slot.method_7673(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.maxFor(carried))));
            }
        } else if (slot.method_7674(player)) {
            if (carried.method_7960()) {
                carried = slot.method_7671(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            } else if (slot.method_7680(carried)) {
                if (inSlot.sameItemSameComponents(carried)) {
                    int add = Math.min(Math.min(button == 0 ? carried.getCount() : 1, slot.maxFor(carried) - inSlot.getCount()), carried.getCount());
                    inSlot.setCount(inSlot.getCount() + Math.max(0, add));
                    carried.method_7934(Math.max(0, add));
                } else if (carried.getCount() <= slot.maxFor(carried)) {
                    class_1799 taken = slot.method_7671(inSlot.getCount());
                    slot.method_7673(carried);
                    carried = taken;
                }
            }
        }
        slot.method_7668();
    }
}
