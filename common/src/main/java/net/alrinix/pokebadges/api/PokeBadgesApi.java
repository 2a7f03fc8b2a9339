/*
 * Static entry point that hands every call to BadgeService without adding any logic of its own.
 * The three calls that change state add BadgeActionSource.API and the label "api", so any event
 * they lead to is marked as coming from the API. The read calls pass the player and id through
 * unchanged.
 */
package net.alrinix.pokebadges.api;

import java.util.Set;

import net.alrinix.pokebadges.service.BadgeService;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class PokeBadgesApi {
    /**
     * The private constructor blocks instances, so every call goes through the static methods.
     */
    private PokeBadgesApi() {
    }

    public static BadgeOperationResult awardBadge(class_3222 player, class_2960 badgeId) {
        return BadgeService.awardBadge(player, badgeId, BadgeActionSource.API, "api");
    }

    /**
     * Answers with a BadgeOperationResult rather than a boolean; BadgeService decides which code
     * means owned.
     */
    public static BadgeOperationResult hasBadge(class_3222 player, class_2960 badgeId) {
        return BadgeService.hasBadge(player, badgeId);
    }

    public static BadgeOperationResult removeBadge(class_3222 player, class_2960 badgeId) {
        return BadgeService.removeBadge(player, badgeId, BadgeActionSource.API, "api");
    }

    public static BadgeOperationResult restoreBadge(class_3222 player, class_2960 badgeId) {
        return BadgeService.restoreBadge(player, badgeId, BadgeActionSource.API, "api");
    }

    public static Set<class_2960> getOwnedBadges(class_3222 player) {
        return BadgeService.getOwnedBadges(player);
    }

    public static Set<class_2960> getBackupBadges(class_3222 player) {
        return BadgeService.getBackupBadges(player);
    }

    /**
     * Also answers with a result code, so an unknown region can be told apart from one not yet
     * completed.
     */
    public static BadgeOperationResult isRegionCompleted(class_3222 player, class_2960 regionId) {
        return BadgeService.isRegionCompleted(player, regionId);
    }
}
