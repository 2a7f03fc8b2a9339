/*
 * Immutable snapshot of one badge removal, dispatched through PokeBadgesEvents.fire; unlike award
 * and restore, it has no obtainedAt value.
 */
package net.alrinix.pokebadges.api.event;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public record BadgeRemovedEvent(
        class_3222 player,
        class_2960 badgeId,
        BadgeRegion region,
        BadgeActionSource source
) {
}
