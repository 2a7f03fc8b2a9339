/*
 * Immutable snapshot of a region completion, dispatched through PokeBadgesEvents.fire, carrying
 * both the region id and its BadgeRegion value.
 */
package net.alrinix.pokebadges.api.event;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public record RegionCompletedEvent(
        class_3222 player,
        class_2960 regionId,
        BadgeRegion region,
        BadgeActionSource source
) {
}
