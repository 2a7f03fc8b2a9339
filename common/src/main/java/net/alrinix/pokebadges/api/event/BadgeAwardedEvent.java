/*
 * Immutable snapshot of one badge award, delivered to listeners through PokeBadgesEvents.fire,
 * with region, source and a long obtainedAt value.
 */
package net.alrinix.pokebadges.api.event;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public record BadgeAwardedEvent(
        class_3222 player,
        class_2960 badgeId,
        BadgeRegion region,
        BadgeActionSource source,
        long obtainedAt
) {
}
