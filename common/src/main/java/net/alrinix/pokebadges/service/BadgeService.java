/*
 * Server-side badge box operations: award, deposit or record from an item stack, check, remove and
 * restore a badge, list owned and backup ids, and test region completion. Each public entry
 * resolves its id through the item registry, checks the Unova set from server config where needed,
 * and then reads or changes the player's PlayerBadgeBox from BadgeBoxSavedData. Awarding and
 * recording both go through awardResolvedBadge, which, like restoreBadge, samples region
 * completion before the change so that RegionCompletedEvent fires once, on the transition.
 * Outcomes are BadgeOperationResult values rather than exceptions, and most rejections in award,
 * remove and restore are logged as warnings.
 */
package net.alrinix.pokebadges.service;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.ModSounds;
import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.alrinix.pokebadges.api.BadgeOperationResult;
import net.alrinix.pokebadges.api.event.BadgeAwardedEvent;
import net.alrinix.pokebadges.api.event.BadgeRemovedEvent;
import net.alrinix.pokebadges.api.event.BadgeRestoredEvent;
import net.alrinix.pokebadges.api.event.PokeBadgesEvents;
import net.alrinix.pokebadges.api.event.RegionCompletedEvent;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastSender;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Server-side operations on a player's badge box. Each success marks the saved data dirty, syncs
 * the player, fires an API event and logs.
 */
public final class BadgeService {
    /**
     * Only static methods exist, so the constructor is private and the class is never
     * instantiated.
     */
    private BadgeService() {
    }

    /**
     * Checks run in this order: null player, unresolvable id, then badge outside the active set.
     * Each logs a warning with the fields known so far and returns before the box is read. On
     * success the badge is stamped with the current wall-clock time, and both the toast and the
     * sound are enabled. Unlike recordBadge, strict mode's backup check is not applied here.
     */
    public static BadgeOperationResult awardBadge(
            class_3222 player,
            class_2960 badgeId,
            BadgeActionSource source,
            String actor
    ) {
        if (player == null) {
            logWarn("AWARD", actor, null, badgeId, null, source, BadgeOperationResult.INVALID_PLAYER);
            return BadgeOperationResult.INVALID_PLAYER;
        }
        BadgeItem badge = resolveBadge(badgeId);
        if (badge == null) {
            logWarn("AWARD", actor, player, badgeId, null, source, BadgeOperationResult.UNKNOWN_BADGE);
            return BadgeOperationResult.UNKNOWN_BADGE;
        }
        // Badges outside the active Unova set cannot be awarded, recorded or restored. Removal is
        // not gated by the set.
        if (!ModItems.isBadgeActiveInRegionSet(badge, activeUnovaSet(player))) {
            logWarn("AWARD", actor, player, badgeId, badge.region(), source, BadgeOperationResult.FAILED);
            return BadgeOperationResult.FAILED;
        }
        // allowAlreadyOwned is false, so an owned badge yields ALREADY_OWNED.
        return awardResolvedBadge(player, badge, badgeId, System.currentTimeMillis(), source, actor, true, true, false);
    }

    /**
     * The actor logged is the name from player.method_7334(), since recordBadge supplies it.
     */
    public static BadgeOperationResult depositBadge(
            class_3222 player,
            class_1799 stack,
            BadgeActionSource source
    ) {
        BadgeOperationResult result = recordBadge(player, stack, source);
        if (result == BadgeOperationResult.SUCCESS) {
            // The item is consumed only after a successful record, so a rejected deposit keeps the
            // stack intact.
            stack.method_7934(1);
        }
        return result;
    }

    /**
     * Records the badge without touching the stack. Consuming the item is left to the caller.
     */
    public static BadgeOperationResult recordBadge(
            class_3222 player,
            class_1799 stack,
            BadgeActionSource source
    ) {
        // Unlike awardBadge, removeBadge and restoreBadge, none of these early rejections is
        // logged.
        if (player == null) {
            return BadgeOperationResult.INVALID_PLAYER;
        }
        if (stack == null || stack.method_7960() || !(stack.method_7909() instanceof BadgeItem badge)) {
            return BadgeOperationResult.UNKNOWN_BADGE;
        }
        // The id comes from the registry entry of the item itself, so events and logs carry the
        // registered id.
        class_2960 badgeId = class_7923.field_41178.method_10221(badge);
        if (!ModItems.isBadgeActiveInRegionSet(badge, activeUnovaSet(player))) {
            return BadgeOperationResult.FAILED;
        }

        // A positive stored deposit time is kept, so a badge put back keeps its original time.
        // Otherwise the current time is used.
        long timestamp = BadgeBoxRegionContainer.extractDepositTime(stack);
        // For example, an extracted time of 0 or any negative value is replaced by now, while a
        // stored value such as 1000 is recorded unchanged.
        if (timestamp <= 0L) {
            timestamp = System.currentTimeMillis();
        }

        // The box is looked up in the saved data of player.method_51469(), keyed by
        // player.method_5667().
        BadgeBoxSavedData.PlayerBadgeBox box = BadgeBoxSavedData.get(player.method_51469()).getPlayer(player.method_5667());
        // In strict mode a backup entry also blocks recording, so a badge present only in backup
        // is reported as ALREADY_OWNED.
        if (box.has(badge.region(), badge.storageIndex())
                || (PokeBadgesServerConfig.strictBadgeMode(player.method_51469().method_8503())
                && box.hasBackup(badge.region(), badge.storageIndex()))) {
            return BadgeOperationResult.ALREADY_OWNED;
        }

        // awardResolvedBadge repeats the plain ownership check. The strict-mode backup check above
        // exists only on this path.
        return awardResolvedBadge(
                player,
                badge,
                badgeId,
                timestamp,
                source,
                player.method_7334().getName(),
                true,
                true,
                false
        );
    }

    /**
     * SUCCESS means owned. The active Unova set is not checked here.
     */
    public static BadgeOperationResult hasBadge(class_3222 player, class_2960 badgeId) {
        // Only current entries count, so a badge that is held only in backup yields NOT_OWNED.
        if (player == null) {
            return BadgeOperationResult.INVALID_PLAYER;
        }
        BadgeItem badge = resolveBadge(badgeId);
        if (badge == null) {
            return BadgeOperationResult.UNKNOWN_BADGE;
        }
        BadgeBoxSavedData.PlayerBadgeBox box = BadgeBoxSavedData.get(player.method_51469()).getPlayer(player.method_5667());
        return box.has(badge.region(), badge.storageIndex()) ? BadgeOperationResult.SUCCESS : BadgeOperationResult.NOT_OWNED;
    }

    /**
     * Only the current entry is cleared, through box.clear. Region completion is not rechecked, so
     * no event reports a region becoming incomplete.
     */
    public static BadgeOperationResult removeBadge(
            class_3222 player,
            class_2960 badgeId,
            BadgeActionSource source,
            String actor
    ) {
        if (player == null) {
            logWarn("REMOVE", actor, null, badgeId, null, source, BadgeOperationResult.INVALID_PLAYER);
            return BadgeOperationResult.INVALID_PLAYER;
        }
        BadgeItem badge = resolveBadge(badgeId);
        if (badge == null) {
            logWarn("REMOVE", actor, player, badgeId, null, source, BadgeOperationResult.UNKNOWN_BADGE);
            return BadgeOperationResult.UNKNOWN_BADGE;
        }

        BadgeBoxSavedData data = BadgeBoxSavedData.get(player.method_51469());
        BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(player.method_5667());
        if (!box.has(badge.region(), badge.storageIndex())) {
            logWarn("REMOVE", actor, player, badgeId, badge.region(), source, BadgeOperationResult.NOT_OWNED);
            return BadgeOperationResult.NOT_OWNED;
        }

        // The box is cleared, marked dirty and synced before the event fires, so listeners observe
        // the already updated box.
        box.clear(badge.region(), badge.storageIndex());
        data.markDirtyNow();
        sync(player);
        PokeBadgesEvents.fire(new BadgeRemovedEvent(player, badgeId, badge.region(), source));
        logInfo("REMOVE", actor, player, badgeId, badge.region(), source, BadgeOperationResult.SUCCESS);
        return BadgeOperationResult.SUCCESS;
    }

    /**
     * Moves a badge from backup back into the current entries through box.restore. It needs the
     * badge to be in the active set, not currently owned and present in backup, checked in that
     * order.
     */
    public static BadgeOperationResult restoreBadge(
            class_3222 player,
            class_2960 badgeId,
            BadgeActionSource source,
            String actor
    ) {
        if (player == null) {
            logWarn("RESTORE", actor, null, badgeId, null, source, BadgeOperationResult.INVALID_PLAYER);
            return BadgeOperationResult.INVALID_PLAYER;
        }
        BadgeItem badge = resolveBadge(badgeId);
        if (badge == null) {
            logWarn("RESTORE", actor, player, badgeId, null, source, BadgeOperationResult.UNKNOWN_BADGE);
            return BadgeOperationResult.UNKNOWN_BADGE;
        }
        if (!ModItems.isBadgeActiveInRegionSet(badge, activeUnovaSet(player))) {
            logWarn("RESTORE", actor, player, badgeId, badge.region(), source, BadgeOperationResult.FAILED);
            return BadgeOperationResult.FAILED;
        }

        BadgeBoxSavedData data = BadgeBoxSavedData.get(player.method_51469());
        BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(player.method_5667());
        // Returns without a warning log, unlike the other rejections.
        if (box.has(badge.region(), badge.storageIndex())) {
            return BadgeOperationResult.ALREADY_OWNED;
        }
        if (!box.hasBackup(badge.region(), badge.storageIndex())) {
            logWarn("RESTORE", actor, player, badgeId, badge.region(), source, BadgeOperationResult.NOT_IN_BACKUP);
            return BadgeOperationResult.NOT_IN_BACKUP;
        }

        // Completion is sampled before the change, so RegionCompletedEvent fires only on the
        // transition from incomplete to complete.
        boolean completedBefore = isRegionCompleted(box, badge.region(), activeUnovaSet(player));
        // A false result from box.restore returns FAILED without a log line and before anything is
        // marked dirty or synced.
        if (!box.restore(badge.region(), badge.storageIndex())) {
            return BadgeOperationResult.FAILED;
        }
        // Read back from the box so the event carries the stored time.
        long timestamp = box.getTimestamp(badge.region(), badge.storageIndex());
        data.markDirtyNow();
        sync(player);
        PokeBadgesEvents.fire(new BadgeRestoredEvent(player, badgeId, badge.region(), source, timestamp));
        logInfo("RESTORE", actor, player, badgeId, badge.region(), source, BadgeOperationResult.SUCCESS);
        fireRegionCompletedIfNeeded(player, box, badge.region(), source, completedBefore);
        return BadgeOperationResult.SUCCESS;
    }

    /**
     * Current entries across all regions. A null player gives an empty set.
     */
    public static Set<class_2960> getOwnedBadges(class_3222 player) {
        return collectBadges(player, true);
    }

    /**
     * Backup entries only, collected the same way as getOwnedBadges.
     */
    public static Set<class_2960> getBackupBadges(class_3222 player) {
        return collectBadges(player, false);
    }

    /**
     * The region id must use the "pokebadges" namespace. NOT_OWNED here means the region is
     * incomplete, for example when one of eight slots has no compatible badge owned.
     */
    public static BadgeOperationResult isRegionCompleted(class_3222 player, class_2960 regionId) {
        if (player == null) {
            return BadgeOperationResult.INVALID_PLAYER;
        }
        BadgeRegion region = resolveRegion(regionId);
        if (region == null) {
            return BadgeOperationResult.UNKNOWN_REGION;
        }
        BadgeBoxSavedData.PlayerBadgeBox box = BadgeBoxSavedData.get(player.method_51469()).getPlayer(player.method_5667());
        return isRegionCompleted(box, region, activeUnovaSet(player)) ? BadgeOperationResult.SUCCESS : BadgeOperationResult.NOT_OWNED;
    }

    /**
     * The notify flag sends the discovery toast and the sound flag plays BADGE_IN at volume 1.0
     * and pitch 1.0. Both are true for every shown caller.
     */
    private static BadgeOperationResult awardResolvedBadge(
            class_3222 player,
            BadgeItem badge,
            class_2960 badgeId,
            long timestamp,
            BadgeActionSource source,
            String actor,
            boolean notify,
            boolean sound,
            boolean allowAlreadyOwned
    ) {
        BadgeBoxSavedData data = BadgeBoxSavedData.get(player.method_51469());
        BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(player.method_5667());
        // All shown callers pass false. A false result from register below is also reported as
        // ALREADY_OWNED.
        if (!allowAlreadyOwned && box.has(badge.region(), badge.storageIndex())) {
            logWarn("AWARD", actor, player, badgeId, badge.region(), source, BadgeOperationResult.ALREADY_OWNED);
            return BadgeOperationResult.ALREADY_OWNED;
        }

        // Completion must be read before register; reading it afterwards would make
        // completedBefore true and suppress the event.
        boolean completedBefore = isRegionCompleted(box, badge.region(), activeUnovaSet(player));
        if (!box.register(badge.region(), badge.storageIndex(), timestamp)) {
            logWarn("AWARD", actor, player, badgeId, badge.region(), source, BadgeOperationResult.ALREADY_OWNED);
            return BadgeOperationResult.ALREADY_OWNED;
        }

        // State is persisted and synced before the toast, the sound and the events, so anything
        // they trigger sees the new badge.
        data.markDirtyNow();
        sync(player);
        if (notify) {
            BadgeDiscoveryToastSender.send(player, badge);
        }
        if (sound) {
            player.method_17356(ModSounds.BADGE_IN.get(), class_3419.field_15248, 1.0F, 1.0F);
        }

        // The event uses the time held by the box, not the timestamp argument.
        long storedTimestamp = box.getTimestamp(badge.region(), badge.storageIndex());
        PokeBadgesEvents.fire(new BadgeAwardedEvent(player, badgeId, badge.region(), source, storedTimestamp));
        logInfo("AWARD", actor, player, badgeId, badge.region(), source, BadgeOperationResult.SUCCESS);
        fireRegionCompletedIfNeeded(player, box, badge.region(), source, completedBefore);
        return BadgeOperationResult.SUCCESS;
    }

    /**
     * Completion is recomputed after the change with the set read again from config. The event
     * fires only when that result is true and completedBefore was false.
     */
    private static void fireRegionCompletedIfNeeded(
            class_3222 player,
            BadgeBoxSavedData.PlayerBadgeBox box,
            BadgeRegion region,
            BadgeActionSource source,
            boolean completedBefore
    ) {
        if (completedBefore || !isRegionCompleted(box, region, activeUnovaSet(player))) {
            return;
        }
        // Uses the "pokebadges" namespace, the only one resolveRegion accepts.
        class_2960 regionId = class_2960.method_60655("pokebadges", region.id());
        PokeBadgesEvents.fire(new RegionCompletedEvent(player, regionId, region, source));
        PokeBadges.LOGGER.info(
                "[PokeBadges] REGION_COMPLETED success target={} region={} source={}",
                player.method_7334().getName(),
                region.id(),
                source
        );
    }

    // A slot counts as complete if any badge compatible with that slot is owned
    private static boolean isRegionCompleted(BadgeBoxSavedData.PlayerBadgeBox box, BadgeRegion region, UnovaBadgeSet unovaBadgeSet) {
        // Slot count comes from the ordered list. With 8 slots, each slot needs at least one
        // compatible badge owned.
        List<class_1792> ordered = ModItems.orderedBadgesForRegion(region, unovaBadgeSet);
        // Slots are walked by index. For example, if slot 3 accepts items A and B, owning B alone
        // fills it, and the first slot with no owned compatible badge returns false at once.
        for (int slot = 0; slot < ordered.size(); slot++) {
            boolean slotComplete = false;
            for (class_1792 item : ModItems.compatibleBadgesForRegionSlot(region, slot, unovaBadgeSet)) {
                // Items that are not BadgeItem are ignored. The lookup uses the region being
                // tested together with the compatible badge's storageIndex, not the badge's own
                // region.
                if (item instanceof BadgeItem badge && box.has(region, badge.storageIndex())) {
                    slotComplete = true;
                    break;
                }
            }
            if (!slotComplete) {
                return false;
            }
        }
        // A region with no badges in the active set never counts as complete.
        return !ordered.isEmpty();
    }

    /**
     * Read from server config on each call, so the sample before a change and the check after it
     * each query the config separately.
     */
    private static UnovaBadgeSet activeUnovaSet(class_3222 player) {
        return PokeBadgesServerConfig.unovaBadgeSet(player.method_51469().method_8503());
    }

    /**
     * Walks every badge in ModItems.orderedBadges, covering all regions, and keeps only BadgeItem
     * entries.
     */
    private static Set<class_2960> collectBadges(class_3222 player, boolean current) {
        Set<class_2960> badges = new LinkedHashSet<>();
        // A null player yields an empty set, not an error.
        if (player == null) {
            return badges;
        }
        BadgeBoxSavedData.PlayerBadgeBox box = BadgeBoxSavedData.get(player.method_51469()).getPlayer(player.method_5667());
        for (class_1792 item : ModItems.orderedBadges()) {
            if (item instanceof BadgeItem badge) {
                // current selects owned badges; otherwise backup entries.
                boolean present = current ? box.has(badge.region(), badge.storageIndex()) : box.hasBackup(badge.region(), badge.storageIndex());
                if (present) {
                    badges.add(class_7923.field_41178.method_10221(item));
                }
            }
        }
        // The returned set is unmodifiable, and its iteration order is unspecified, so the
        // registry order is not kept.
        return Set.copyOf(badges);
    }

    private static BadgeItem resolveBadge(class_2960 badgeId) {
        if (badgeId == null) {
            return null;
        }
        // An absent registry entry becomes null through the Optional, and the instanceof test
        // below then rejects it.
        class_1792 item = class_7923.field_41178.method_17966(badgeId).orElse(null);
        // Null ids, unknown ids and non-badge items all resolve to null.
        return item instanceof BadgeItem badge ? badge : null;
    }

    private static BadgeRegion resolveRegion(class_2960 regionId) {
        // Any other namespace yields null, which the caller reports as UNKNOWN_REGION. Only the
        // path is passed to BadgeRegion.byId.
        if (regionId == null || !"pokebadges".equals(regionId.method_12836())) {
            return null;
        }
        return BadgeRegion.byId(regionId.method_12832());
    }

    private static void sync(class_3222 player) {
        // When player.field_7512 is null the call is skipped, so sync never throws for that case.
        if (player.field_7512 != null) {
            player.field_7512.method_7623();
        }
    }

    private static void logInfo(
            String action,
            String actor,
            class_3222 target,
            class_2960 badgeId,
            BadgeRegion region,
            BadgeActionSource source,
            BadgeOperationResult result
    ) {
        // The result is lowercased, so a successful award logs as "AWARD success actor=...".
        PokeBadges.LOGGER.info(
                "[PokeBadges] {} {} actor={} target={} badge={} region={} source={}",
                action,
                result.name().toLowerCase(Locale.ROOT),
                actorName(actor),
                targetName(target),
                badgeId,
                region == null ? "-" : region.id(),
                source
        );
    }

    private static void logWarn(
            String action,
            String actor,
            class_3222 target,
            class_2960 badgeId,
            BadgeRegion region,
            BadgeActionSource source,
            BadgeOperationResult result
    ) {
        // The result is logged as reason through its string form, not lowercased as logInfo does,
        // and the source is placed after it.
        PokeBadges.LOGGER.warn(
                "[PokeBadges] {} rejected actor={} target={} badge={} region={} reason={} source={}",
                action,
                actorName(actor),
                targetName(target),
                badgeId,
                region == null ? "-" : region.id(),
                result,
                source
        );
    }

    private static String actorName(String actor) {
        // Null or blank actors log as "-".
        return actor == null || actor.isBlank() ? "-" : actor;
    }

    private static String targetName(class_3222 target) {
        // A null target logs as "-", which covers the rejections logged before a player is known.
        return target == null ? "-" : target.method_7334().getName();
    }
}
