/*
 * Tags what triggered a badge change; API calls pass API here.
 */
package net.alrinix.pokebadges.api;

public enum BadgeActionSource {
    MANUAL_DEPOSIT,
    COMMAND,
    API,
    RESTORE,
    ADMIN,
    UNKNOWN
}
