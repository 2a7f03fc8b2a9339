/*
 * A slot that accepts a badge only if it is compatible with the slot's position in a region's
 * ordered badge list. It holds one item and releases it only when withdrawing is allowed. The
 * constructor works out the expected badge and its compatible set once, and the three override
 * checks only read those final fields.
 */
package net.alrinix.pokebadges.menu;

import java.util.List;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class StrictBadgeSlot extends class_1735 {

    private final class_1792 expected;
    private final List<class_1792> acceptedItems;

    private final boolean canTakeBadges;

    public StrictBadgeSlot(
            class_1263 container,
            int index,
            int x,
            int y,
            List<class_1792> orderedBadges,
            BadgeRegion region,
            boolean canTakeBadges
    ) {
        // When no Unova set is given, this constructor uses BLACK_WHITE_2.
        this(container, index, x, y, orderedBadges, region, canTakeBadges, UnovaBadgeSet.BLACK_WHITE_2);
    }

    public StrictBadgeSlot(
            class_1263 container,
            int index,
            int x,
            int y,
            List<class_1792> orderedBadges,
            BadgeRegion region,
            boolean canTakeBadges,
            UnovaBadgeSet unovaBadgeSet
    ) {
        super(container, index, x, y);
        this.canTakeBadges = canTakeBadges;

        // A null list or an index past its end gives no expected badge and an empty accepted list.
        // Such a slot accepts nothing and never lets anything be taken. For example, index 8 with
        // an 8-badge list lands here.
        if (orderedBadges == null || index >= orderedBadges.size()) {
            this.expected = null;
            this.acceptedItems = List.of();
        } else {
            this.expected = orderedBadges.get(index);
            // Placement is checked against this compatible list, not against expected alone, so
            // any badge the list gives for this region, index and set fits.
            this.acceptedItems = ModItems.compatibleBadgesForRegionSlot(region, index, unovaBadgeSet);
        }
    }

    public class_1792 expectedItem() {
        return expected;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return expected != null
                && !stack.method_7960()
                && acceptedItems.contains(stack.method_7909());
    }

    @Override
    public int method_7675() {
        // Each slot holds a single badge.
        return 1;
    }

    @Override
    public boolean method_7674(class_1657 player) {
        // Badges can only be taken out when withdrawing is allowed.
        return canTakeBadges && expected != null && !method_7677().method_7960();
    }
}
