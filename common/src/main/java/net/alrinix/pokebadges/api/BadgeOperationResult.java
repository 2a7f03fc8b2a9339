/*
 * Result codes shared by badge changes and by yes/no queries such as hasBadge.
 */
package net.alrinix.pokebadges.api;

public enum BadgeOperationResult {
    SUCCESS,
    ALREADY_OWNED,
    UNKNOWN_BADGE,
    UNKNOWN_REGION,
    NOT_OWNED,
    NOT_IN_BACKUP,
    INVALID_PLAYER,
    FAILED
}
