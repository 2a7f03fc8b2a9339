/*
 * Presents one region of a player's stored badges as a fixed-size slot container whose contents
 * live in the PlayerBadgeBox, not in this object. Each slot maps to a badge list from ModItems.
 * Reads build fresh one-badge stacks stamped with the stored deposit time, and removals clear the
 * box entry and mark the saved data dirty. Placing a badge goes through BadgeService, and only
 * when an owner is set. Static helpers write and read the timestamp in the stack's custom data.
 */
package net.alrinix.pokebadges.storage;

import java.util.List;

import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.alrinix.pokebadges.network.OpenBadgeBoxHandler;
import net.alrinix.pokebadges.service.BadgeService;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Region-scoped slot-based wrapper around the player storage.
 * The slots of a region are defined by {@link ModItems#orderedBadgesForRegion}; each slot
 * only accepts the badges that are compatible with it.
 */
public final class BadgeBoxRegionContainer implements class_1263 {
    /**
     * Key inside the custom-data compound that holds the deposit time in epoch milliseconds.
     */
    public static final String TAG_DEPOSIT_TIME = "pokebadges_deposit_time";
    public static final String TAG_SHADOW = "pokebadges_shadow";

    private final BadgeRegion region;
    private final UnovaBadgeSet unovaBadgeSet;
    /**
     * Its size is the slot count, and it is computed once in the constructor, so the layout never
     * changes for this instance.
     */
    private final List<class_1792> orderedBadges;
    private final BadgeBoxSavedData.PlayerBadgeBox box;
    private final BadgeBoxSavedData data;
    /**
     * Null when built through the three-argument constructor; placing a badge then has no effect.
     */
    private final class_3222 owner;

    public BadgeBoxRegionContainer(BadgeRegion region, BadgeBoxSavedData.PlayerBadgeBox box, BadgeBoxSavedData data) {
        this(region, box, data, null, UnovaBadgeSet.BLACK_WHITE_2);
    }

    public BadgeBoxRegionContainer(
            BadgeRegion region,
            BadgeBoxSavedData.PlayerBadgeBox box,
            BadgeBoxSavedData data,
            class_3222 owner) {
        this(region, box, data, owner, UnovaBadgeSet.BLACK_WHITE_2);
    }

    public BadgeBoxRegionContainer(
            BadgeRegion region,
            BadgeBoxSavedData.PlayerBadgeBox box,
            BadgeBoxSavedData data,
            class_3222 owner,
            UnovaBadgeSet unovaBadgeSet) {
        this.region = region;
        this.unovaBadgeSet = unovaBadgeSet;
        this.orderedBadges = ModItems.orderedBadgesForRegion(region, unovaBadgeSet);
        this.box = box;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public int method_5439() {
        return orderedBadges.size();
    }

    @Override
    public boolean method_5442() {
        // A slot counts as filled when any badge compatible with it is stored, because the check
        // goes through the stack read.
        for (int slot = 0; slot < method_5439(); slot++) {
            if (!method_5438(slot).method_7960()) return false;
        }
        return true;
    }

    public class_1792 expectedItem(int slot) {
        // Null marks an out-of-range slot; the placing and removal paths use it to reject the
        // slot.
        if (slot < 0 || slot >= orderedBadges.size()) return null;
        return orderedBadges.get(slot);
    }

    /** All badges allowed in this slot. */
    private List<class_1792> compatibleItems(int slot) {
        // Unlike expectedItem, this does no range check of its own.
        return ModItems.compatibleBadgesForRegionSlot(region, slot, unovaBadgeSet);
    }

    @Override
    public class_1799 method_5438(int slot) {
        class_1792 stored = storedItemForSlot(slot);
        if (stored == null) {
            return class_1799.field_8037;
        }
        // The cast requires every compatible item to be a BadgeItem; its storage index is the key
        // into the box.
        int idx = ((BadgeItem) stored).storageIndex();
        // A new stack is built on each call, so editing it leaves storage unchanged.
        class_1799 stack = new class_1799(stored);
        applyDepositTime(stack, box.getTimestamp(region, idx));
        return stack;
    }

    private class_1792 storedItemForSlot(int slot) {
        // The first compatible item in list order that the box holds wins. For example, with
        // compatible items [A, B] and only B stored, the result is B.
        for (class_1792 item : compatibleItems(slot)) {
            int idx = ((BadgeItem) item).storageIndex();
            if (box.has(region, idx)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1792 stored = storedItemForSlot(slot);
        if (stored == null) {
            return class_1799.field_8037;
        }
        // Any positive amount removes the whole badge, since a slot holds at most one.
        if (amount <= 0) {
            return class_1799.field_8037;
        }
        int idx = ((BadgeItem) stored).storageIndex();
        // The timestamp is read before clearing so the returned stack keeps its deposit time.
        long ts = box.getTimestamp(region, idx);
        box.clear(region, idx);
        data.markDirtyNow();
        class_1799 out = new class_1799(stored);
        applyDepositTime(out, ts);
        return out;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1792 expected = expectedItem(slot);
        if (expected == null) {
            return class_1799.field_8037;
        }
        // Delegates with amount 1, so this also clears storage and marks the data dirty.
        return method_5434(slot, 1);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_1792 expected = expectedItem(slot);
        if (expected == null) return;
        if (stack.method_7960()) return;
        // Incompatible items are dropped silently. The stack is never written to the box here;
        // storage changes only through BadgeService.recordBadge.
        if (!compatibleItems(slot).contains(stack.method_7909())) return;
        if (owner != null) {
            BadgeService.recordBadge(owner, stack, BadgeActionSource.MANUAL_DEPOSIT);
        }
    }

    @Override
    public void method_5431() {}

    @Override
    public boolean method_5443(class_1657 player) {
        // Server players must own a badge box somewhere; any other player passes.
        if (player instanceof class_3222 sp) {
            return OpenBadgeBoxHandler.playerHasBadgeBoxAnywhere(sp);
        }
        return true;
    }

    public void method_5448() {
        // Clear every badge compatible with any slot of this region.
        for (int slot = 0; slot < method_5439(); slot++) {
            // Clears every compatible index, not just the one the slot would show.
            for (class_1792 item : compatibleItems(slot)) {
                int idx = ((BadgeItem) item).storageIndex();
                box.clear(region, idx);
            }
        }
        // Marked dirty once, after all the clears.
        data.markDirtyNow();
    }

    /** Write the deposit timestamp onto a single-badge {@link class_1799}. */
    public static void applyDepositTime(class_1799 stack, long epochMillis) {
        // A fresh compound replaces whatever custom data the stack already had.
        class_2487 tag = new class_2487();
        tag.method_10544(TAG_DEPOSIT_TIME, epochMillis);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /** Read a previously stored deposit timestamp; returns 0 if absent. */
    public static long extractDepositTime(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        if (data == null) return 0L;
        class_2487 tag = data.method_57461();
        // A missing key yields 0, the same result as a stack with no custom data.
        if (tag.method_10545(TAG_DEPOSIT_TIME)) {
            return tag.method_10537(TAG_DEPOSIT_TIME);
        }
        return 0L;
    }
}
