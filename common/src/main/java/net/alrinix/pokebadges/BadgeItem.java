/*
 * A badge item tied to one region that can deposit itself into the player's badge box. A deposit
 * starts from shift-use in hand or from either of two slot-click overrides, and the two click
 * overrides share tryRegisterFromInventoryClick. Each route calls BadgeService.depositBadge for a
 * class_3222 player and turns the result into a message: already owned, disabled by the Unova set,
 * or added. The tooltip shows the region name and the badge's position out of the region size.
 */
package net.alrinix.pokebadges;

import java.util.List;

import net.alrinix.pokebadges.api.BadgeActionSource;
import net.alrinix.pokebadges.api.BadgeOperationResult;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.alrinix.pokebadges.service.BadgeService;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5536;
import net.minecraft.class_5630;

public final class BadgeItem extends class_1792 {
    private final BadgeRegion region;
    private final int indexInRegion; // UI / collection number
    /**
     * The storage position can differ from the display number; the four-argument constructor sets
     * both to the same value.
     */
    private final int storageIndex;  // index inside region storage
    private final int regionSize;    // N total badges in region

    public BadgeItem(class_1792.class_1793 properties, BadgeRegion region, int indexInRegion, int regionSize) {
        this(properties, region, indexInRegion, indexInRegion, regionSize);
    }

    public BadgeItem(class_1792.class_1793 properties, BadgeRegion region, int indexInRegion, int storageIndex, int regionSize) {
        super(properties);
        this.region = region;
        this.indexInRegion = indexInRegion;
        this.storageIndex = storageIndex;
        this.regionSize = regionSize;
    }

    public BadgeRegion region() { return region; }
    public int indexInRegion() { return indexInRegion; }
    public int storageIndex() { return storageIndex; }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43469("tooltip.pokebadges.region", class_2561.method_43471("region.pokebadges." + region.id())));
        // The order line passes indexInRegion and regionSize, for example 3 and 8.
        tooltip.add(class_2561.method_43469("tooltip.pokebadges.order", indexInRegion, regionSize));
    }

    /**
     * Acts only when field_9236 is not set on the level and the player is sneaking; otherwise it
     * returns method_22430 with the stack. For a class_3222 player, ALREADY_OWNED, FAILED and
     * SUCCESS each send a message, and all deposit results return method_22427.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level.field_9236) return class_1271.method_22430(stack);

        // SHIFT + right click: deposit the badge in the badge box
        if (!player.method_5715()) return class_1271.method_22430(stack);

        if (player instanceof class_3222 sp) {
            BadgeOperationResult result = BadgeService.depositBadge(sp, stack, BadgeActionSource.MANUAL_DEPOSIT);
            if (result == BadgeOperationResult.ALREADY_OWNED) {
                sp.method_7353(class_2561.method_43471("actionbar.pokebadges.badge_already_owned"), true);
                return class_1271.method_22427(stack);
            }
            if (result == BadgeOperationResult.FAILED) {
                // Any FAILED result is worded as a Unova-set conflict. The message shows the label
                // from ModItems.inactiveUnovaBadgeSet for this badge and the label of the set
                // configured on the server.
                UnovaBadgeSet activeSet = PokeBadgesServerConfig.unovaBadgeSet(sp.method_51469().method_8503());
                sp.method_7353(class_2561.method_43469(
                        "actionbar.pokebadges.badge_disabled_by_unova_mode",
                        ModItems.inactiveUnovaBadgeSet(this, activeSet).label(),
                        activeSet.label()
                ), true);
                return class_1271.method_22427(stack);
            }

            if (result == BadgeOperationResult.SUCCESS) {
                sp.method_7353(class_2561.method_43469(
                        "actionbar.pokebadges.badge_added",
                        class_2561.method_43471("region.pokebadges." + region.id())
                ), true);
            }
            return class_1271.method_22427(stack);
        }

        return class_1271.method_22430(stack);
    }

    @Override
    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 action, class_1657 player) {
        // Reacts only to action field_27014 while sneaking; in every other case it returns false
        // without depositing.
        if (action != class_5536.field_27014) return false;
        if (!player.method_5715()) return false;
        return tryRegisterFromInventoryClick(stack, player);
    }

    @Override
    public boolean method_31566(class_1799 stack, class_1799 cursor, class_1735 slot, class_5536 action, class_1657 player, class_5630 access) {
        if (action != class_5536.field_27014) return false;
        if (!player.method_5715()) return false;
        if (!cursor.method_7960()) return false; // empty cursor only
        return tryRegisterFromInventoryClick(stack, player);
    }

    /**
     * Returns true on every path, including when field_9236 is set on the level, where nothing is
     * deposited. The deposit and its messages run only for a class_3222 player.
     */
    private boolean tryRegisterFromInventoryClick(class_1799 badgeStack, class_1657 player) {
        if (player.method_37908().field_9236) return true;

        if (player instanceof class_3222 sp) {
            BadgeOperationResult result = BadgeService.depositBadge(sp, badgeStack, BadgeActionSource.MANUAL_DEPOSIT);
            if (result == BadgeOperationResult.ALREADY_OWNED) {
                sp.method_7353(class_2561.method_43471("actionbar.pokebadges.badge_already_owned"), true);
                return true;
            }
            if (result == BadgeOperationResult.FAILED) {
                UnovaBadgeSet activeSet = PokeBadgesServerConfig.unovaBadgeSet(sp.method_51469().method_8503());
                sp.method_7353(class_2561.method_43469(
                        "actionbar.pokebadges.badge_disabled_by_unova_mode",
                        ModItems.inactiveUnovaBadgeSet(this, activeSet).label(),
                        activeSet.label()
                ), true);
                return true;
            }

            if (result == BadgeOperationResult.SUCCESS) {
                sp.method_7353(class_2561.method_43469(
                        "actionbar.pokebadges.badge_added",
                        class_2561.method_43471("region.pokebadges." + region.id())
                ), true);
            }
            return true;
        }

        return true;
    }
}
