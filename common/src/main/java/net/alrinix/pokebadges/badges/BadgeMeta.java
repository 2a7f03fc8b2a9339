package net.alrinix.pokebadges.badges;

import net.alrinix.pokebadges.BadgeRegion;

/**
 * Region, gym leader and gym type of one badge. The keys complete the translation keys
 * gymleader.pokebadges.<key> and gymtype.pokebadges.<key>.
 */
public record BadgeMeta(BadgeRegion region, String gymLeaderKey, String gymTypeKey) {
    public static BadgeMeta of(BadgeRegion region, String gymLeaderKey, String gymTypeKey) {
        return new BadgeMeta(region, gymLeaderKey, gymTypeKey);
    }
}
