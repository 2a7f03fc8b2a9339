/*
 * Registers the /pokebadges command tree with Brigadier and implements each subcommand as a static
 * handler. Each handler reads server config, reads or changes badge state through BadgeService or
 * BadgeBoxSavedData, and reports back to the command source. Progress, audit and restore compare
 * two sets built by activeBadges: the player's current badges and their backup record, both
 * filtered to badge items active under the configured Unova badge set. Badge arguments go through
 * resolveBadgeId, which adds the pokebadges namespace when none is typed, and region arguments go
 * through resolveRegion. The only mutable state kept here is the per-player timestamp map behind
 * the self-service backup cooldown.
 */
package net.alrinix.pokebadges.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.alrinix.pokebadges.api.BadgeActionSource;
import net.alrinix.pokebadges.api.BadgeOperationResult;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.alrinix.pokebadges.service.BadgeService;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class PokeBadgesCommands {
	/**
	 * Holds the epoch-millisecond time at which each player UUID last ran the self-service backup
	 * restore. isBackupOnCooldown reads it, and restoreOwnBackup writes it after each attempt that
	 * got past the cooldown. The map lives only in memory, and this class never removes entries
	 * from it.
	 */
	private static final Map<UUID, Long> BACKUP_COMMAND_USAGE = new HashMap<>();

	/**
	 * Suggests every ordered badge by its registry id. Ids in the pokebadges namespace are
	 * shortened to their bare path, so pokebadges:example would be suggested as example;
	 * resolveBadgeId adds the namespace back when the command runs. Items with no registry id are
	 * skipped.
	 */
	private static final SuggestionProvider<class_2168> BADGE_SUGGESTIONS = (context, builder) -> {
		for (class_1792 item : ModItems.orderedBadges()) {
			class_2960 id = class_7923.field_41178.method_10221(item);
			if (id != null) {
				builder.suggest(id.method_12836().equals("pokebadges") ? id.method_12832() : id.toString());
			}
		}
		return builder.buildFuture();
	};

	/**
	 * Suggests each BadgeRegion id, and resolveRegion maps the chosen word back through
	 * BadgeRegion.byId.
	 */
	private static final SuggestionProvider<class_2168> REGION_SUGGESTIONS = (context, builder) -> {
		for (BadgeRegion region : BadgeRegion.values()) {
			builder.suggest(region.id());
		}
		return builder.buildFuture();
	};

	private PokeBadgesCommands() {
	}

	/**
	 * info, backup and progress without a target have no requirement. Progress with a target,
	 * reload, admin, give, give_region, clear and clear_region each require method_9259(2) on the
	 * source. The self-service handlers call method_9207 on the source and declare
	 * CommandSyntaxException, which is how a source without a player ends the command. Badge
	 * arguments use greedyString, so the rest of the input, including a namespaced id with a
	 * colon, forms one argument; regions take a single word.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("pokebadges")
			.then(class_2170.method_9247("info")
				.executes(ctx -> showInfo(ctx.getSource())))
			.then(class_2170.method_9247("backup")
				.executes(ctx -> restoreOwnBackup(ctx)))
			.then(class_2170.method_9247("progress")
				.executes(ctx -> showOwnProgress(ctx))
				.then(class_2170.method_9244("target", class_2186.method_9305())
					.requires(source -> source.method_9259(2))
					.executes(ctx -> showProgress(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
			.then(class_2170.method_9247("reload")
				.requires(source -> source.method_9259(2))
				.executes(ctx -> reloadConfig(ctx.getSource())))
			.then(class_2170.method_9247("admin")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("audit")
					.then(class_2170.method_9244("target", class_2186.method_9305())
						.executes(ctx -> auditPlayer(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
				.then(class_2170.method_9247("restore")
					.then(class_2170.method_9244("target", class_2186.method_9305())
						.executes(ctx -> restorePlayerBackup(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
				.then(class_2170.method_9247("award")
					.then(class_2170.method_9244("targets", class_2186.method_9308())
						.then(class_2170.method_9244("badge", StringArgumentType.greedyString())
							.suggests(BADGE_SUGGESTIONS)
							.executes(ctx -> awardBadge(
								ctx,
								class_2186.method_9312(ctx, "targets"),
								StringArgumentType.getString(ctx, "badge")))))))
			.then(class_2170.method_9247("give")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.then(class_2170.method_9244("badge", StringArgumentType.greedyString())
						.suggests(BADGE_SUGGESTIONS)
						.executes(ctx -> giveBadge(
							ctx,
							class_2186.method_9312(ctx, "targets"),
							StringArgumentType.getString(ctx, "badge"))))))
			.then(class_2170.method_9247("give_region")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.then(class_2170.method_9244("region", StringArgumentType.word())
						.suggests(REGION_SUGGESTIONS)
						.executes(ctx -> giveRegion(
							ctx,
							class_2186.method_9312(ctx, "targets"),
							StringArgumentType.getString(ctx, "region"))))))
			.then(class_2170.method_9247("clear")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.executes(ctx -> clearAll(ctx, class_2186.method_9312(ctx, "targets")))))
			.then(class_2170.method_9247("clear_region")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.then(class_2170.method_9244("region", StringArgumentType.word())
						.suggests(REGION_SUGGESTIONS)
						.executes(ctx -> clearRegion(
							ctx,
							class_2186.method_9312(ctx, "targets"),
							StringArgumentType.getString(ctx, "region")))))));
	}

	/**
	 * Returns 0 without restoring while the cooldown runs. Otherwise the timestamp is recorded
	 * after restoreFromBackup whatever its result, so a "nothing in backup" or "already synced"
	 * reply also starts a new cooldown.
	 */
	private static int restoreOwnBackup(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		class_2168 source = ctx.getSource();
		if (isBackupOnCooldown(source, player)) {
			return 0;
		}
		int result = restoreFromBackup(source, player, false);
		BACKUP_COMMAND_USAGE.put(player.method_5667(), System.currentTimeMillis());
		return result;
	}

	private static int showOwnProgress(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		return showProgress(ctx.getSource(), ctx.getSource().method_9207());
	}

	/**
	 * Sends backup/total and current/total, then either a synced line or the missing count (in
	 * backup but not held) and the extra count (held but not in backup). For example, backup
	 * {a,b,c} and current {b,d} give missing 2 and extra 1, and the method returns the backup
	 * size, 3.
	 */
	private static int showProgress(class_2168 source, class_3222 target) {
		UnovaBadgeSet unovaBadgeSet = PokeBadgesServerConfig.unovaBadgeSet(source.method_9211());
		int total = ModItems.totalBadgeSlots(unovaBadgeSet);
		Set<class_2960> currentBadges = activeBadges(target, true, unovaBadgeSet, null);
		Set<class_2960> backupBadges = activeBadges(target, false, unovaBadgeSet, null);
		int current = currentBadges.size();
		int backup = backupBadges.size();
		int missing = differenceSize(backupBadges, currentBadges);
		int extra = differenceSize(currentBadges, backupBadges);

		source.method_9226(() -> class_2561.method_43469(
			"command.pokebadges.progress.summary",
			target.method_5476(),
			backup,
			total,
			current,
			total), false);

		// Both values are set-difference sizes and cannot go below zero, so this branch runs only
		// when the two filtered sets are equal.
		if (missing <= 0 && extra <= 0) {
			source.method_9226(() -> class_2561.method_43471("command.pokebadges.progress.synced"), false);
		} else {
			source.method_9226(() -> class_2561.method_43469(
				"command.pokebadges.progress.delta",
				missing,
				extra), false);
		}
		return backup;
	}

	/**
	 * Shows the same five config values that reload echoes, and always returns 1.
	 */
	private static int showInfo(class_2168 source) {
		source.method_9226(() -> class_2561.method_43469(
			"command.pokebadges.info.summary",
			PokeBadgesServerConfig.lockBadgesInBadgeBox(source.method_9211()),
			PokeBadgesServerConfig.strictBadgeMode(source.method_9211()),
			PokeBadgesServerConfig.backupCommandCooldownSeconds(source.method_9211()),
			PokeBadgesServerConfig.unovaBadgeSet(source.method_9211()).id(),
			PokeBadgesServerConfig.hideDisabledUnovaBadgesInCreativeTab(source.method_9211())), false);
		return 1;
	}

	/**
	 * Reloads first so that the values echoed afterwards come from the freshly loaded config. The
	 * feedback flag here is true, where info passes false.
	 */
	private static int reloadConfig(class_2168 source) {
		PokeBadgesServerConfig.reload(source.method_9211());
		source.method_9226(() -> class_2561.method_43469(
			"command.pokebadges.reload.result",
			PokeBadgesServerConfig.lockBadgesInBadgeBox(source.method_9211()),
			PokeBadgesServerConfig.strictBadgeMode(source.method_9211()),
			PokeBadgesServerConfig.backupCommandCooldownSeconds(source.method_9211()),
			PokeBadgesServerConfig.unovaBadgeSet(source.method_9211()).id(),
			PokeBadgesServerConfig.hideDisabledUnovaBadgesInCreativeTab(source.method_9211())), true);
		return 1;
	}

	/**
	 * Uses the same whole-set comparison as showProgress and returns missing plus extra, so 0
	 * means synced; missing 2 and extra 1 return 3. The per-region breakdown runs only when the
	 * whole sets differ.
	 */
	private static int auditPlayer(class_2168 source, class_3222 target) {
		UnovaBadgeSet unovaBadgeSet = PokeBadgesServerConfig.unovaBadgeSet(source.method_9211());
		int total = ModItems.totalBadgeSlots(unovaBadgeSet);
		Set<class_2960> currentBadges = activeBadges(target, true, unovaBadgeSet, null);
		Set<class_2960> backupBadges = activeBadges(target, false, unovaBadgeSet, null);
		int current = currentBadges.size();
		int backup = backupBadges.size();
		int missing = differenceSize(backupBadges, currentBadges);
		int extra = differenceSize(currentBadges, backupBadges);

		source.method_9226(() -> class_2561.method_43469(
			"command.pokebadges.admin.audit.summary",
			target.method_5476(),
			current, total, backup, total, missing, extra), false);

		if (missing == 0 && extra == 0) {
			source.method_9226(() -> class_2561.method_43471("command.pokebadges.admin.audit.synced"), false);
			return 0;
		}

		// Rebuilds both sets with a region filter for each UI region and prints only the regions
		// whose own sets differ.
		for (BadgeRegion region : BadgeRegion.UI_REGIONS) {
			Set<class_2960> currentRegionBadges = activeBadges(target, true, unovaBadgeSet, region);
			Set<class_2960> backupRegionBadges = activeBadges(target, false, unovaBadgeSet, region);
			int currentRegion = currentRegionBadges.size();
			int backupRegion = backupRegionBadges.size();
			int missingRegion = differenceSize(backupRegionBadges, currentRegionBadges);
			int extraRegion = differenceSize(currentRegionBadges, backupRegionBadges);
			if (missingRegion <= 0 && extraRegion <= 0) {
				continue;
			}

			source.method_9226(() -> class_2561.method_43469(
				"command.pokebadges.admin.audit.region",
				region.displayName(),
				currentRegion,
				backupRegion,
				missingRegion,
				extraRegion), false);
		}
		return missing + extra;
	}

	private static int restorePlayerBackup(class_2168 source, class_3222 target) {
		return restoreFromBackup(source, target, true);
	}

	/**
	 * Shared by the self-service and admin restore. It walks the filtered backup set, skips badges
	 * that hasBadge reports as SUCCESS, and calls restoreBadge for the rest with source ADMIN or
	 * RESTORE. known is the backup size used in messages. With 5 known and 3 already held, two
	 * restores are tried; if both succeed, the reply shows 2 of 5 and 2 is returned.
	 */
	private static int restoreFromBackup(class_2168 source, class_3222 target, boolean adminAction) {
		Set<class_2960> backupBadges = activeBadges(target, false, PokeBadgesServerConfig.unovaBadgeSet(source.method_9211()), null);
		int known = backupBadges.size();
		// An empty filtered backup is logged only on the admin path. Both paths still reply, and 0
		// is returned.
		if (known <= 0) {
			if (adminAction) {
				PokeBadges.LOGGER.warn("[PokeBadges] ADMIN_RESTORE rejected actor={} target={} reason=NOT_IN_BACKUP source=COMMAND",
					source.method_9214(), target.method_7334().getName());
			}

			if (adminAction) {
				source.method_9226(() -> class_2561.method_43469(
					"command.pokebadges.admin.restore.none",
					target.method_5476()), false);
			} else {
				source.method_9226(() -> class_2561.method_43471("command.pokebadges.backup.none"), false);
			}
			return 0;
		}

		int restored = 0;
		// A restoreBadge result other than SUCCESS is simply not counted, and no per-badge message
		// is sent.
		for (class_2960 badgeId : backupBadges) {
			if (BadgeService.hasBadge(target, badgeId) == BadgeOperationResult.SUCCESS) {
				continue;
			}

			BadgeOperationResult result = BadgeService.restoreBadge(
				target,
				badgeId,
				adminAction ? BadgeActionSource.ADMIN : BadgeActionSource.RESTORE,
				source.method_9214());
			if (result == BadgeOperationResult.SUCCESS) {
				restored++;
			}
		}

		if (restored > 0) {
			// Copied into an effectively final local because the feedback lambdas below capture
			// it.
			int restoredCount = restored;
			if (adminAction) {
				PokeBadges.LOGGER.info("[PokeBadges] ADMIN_RESTORE success actor={} target={} restored={} source=COMMAND",
					source.method_9214(), target.method_7334().getName(), restoredCount);
			}

			if (adminAction) {
				source.method_9226(() -> class_2561.method_43469(
					"command.pokebadges.admin.restore.restored",
					target.method_5476(), restoredCount, known), false);
			} else {
				source.method_9226(() -> class_2561.method_43469(
					"command.pokebadges.backup.restored",
					restoredCount, known), false);
			}
			if (adminAction) {
				// Only an admin restore messages the target player directly.
				target.method_43496(class_2561.method_43469(
					"command.pokebadges.admin.restore.notified",
					restoredCount, known));
			}
			return restoredCount;
		}

		// Reached when restored is 0. That covers a backup whose badges were all held already and
		// restoreBadge calls that did not return SUCCESS.
		if (adminAction) {
			source.method_9226(() -> class_2561.method_43469(
				"command.pokebadges.admin.restore.already_synced",
				target.method_5476(), known), false);
		} else {
			source.method_9226(() -> class_2561.method_43469(
				"command.pokebadges.backup.already_synced",
				known), false);
		}
		return 0;
	}

	/**
	 * Hands out physical item stacks instead of recording ownership through BadgeService. The
	 * badge must resolve to a BadgeItem that is active under the configured Unova set; otherwise
	 * an error is sent and 0 is returned. Every target is counted and logged whether or not the
	 * stack fit in the inventory, so with a valid badge the result equals the number of targets.
	 */
	private static int giveBadge(CommandContext<class_2168> ctx, Collection<class_3222> targets, String badgeId) throws CommandSyntaxException {
		class_1792 item = resolveBadgeForCommand(ctx.getSource(), badgeId);
		if (item == null) {
			return 0;
		}

		if (item instanceof BadgeItem badgeItem) {
			if (!ModItems.isBadgeActiveInRegionSet(badgeItem, PokeBadgesServerConfig.unovaBadgeSet(ctx.getSource().method_9211()))) {
				sendDisabledUnovaBadge(ctx.getSource(), badgeItem);
				return 0;
			}
			int given = 0;
			class_2960 resolvedId = class_7923.field_41178.method_10221(item);
			for (class_3222 player : targets) {
				class_1799 stack = new class_1799(item);
				boolean inserted = player.method_31548().method_7394(stack);
				// When method_7394 does not take the whole stack, either rejecting it or inserting
				// only part, the leftover stack is passed to method_7328 on the player.
				if (!inserted || !stack.method_7960()) {
					player.method_7328(stack, false);
				}
				given++;
				PokeBadges.LOGGER.info("[PokeBadges] GIVE success actor={} target={} badge={} source=COMMAND",
				ctx.getSource().method_9214(), player.method_7334().getName(), resolvedId);
			}
			int givenCount = given;
			ctx.getSource().method_9226(() -> class_2561.method_43469(
					"command.pokebadges.give.result",
					givenCount,
					targets.size(),
					item.method_7848()), true);
			return given;
		}
		sendUnknownBadge(ctx.getSource(), badgeId);
		return 0;
	}

	/**
	 * Records ownership through BadgeService.awardBadge for each target. It tallies SUCCESS,
	 * ALREADY_OWNED, and every other result as failed. UNKNOWN_BADGE, or a FAILED result for a
	 * badge disabled under the Unova set, ends the loop at once with an error and returns the
	 * awards made so far, so later targets are left untouched. Successful targets are messaged
	 * using a translation key built from the id, so pokebadges:x becomes item.pokebadges.x.
	 */
	private static int awardBadge(CommandContext<class_2168> ctx, Collection<class_3222> targets, String badgeId) {
		class_2960 id = resolveBadgeId(badgeId);
		if (id == null) {
			sendUnknownBadge(ctx.getSource(), badgeId);
			return 0;
		}

		int awarded = 0;
		int alreadyOwned = 0;
		int failed = 0;
		String actor = ctx.getSource().method_9214();
		for (class_3222 player : targets) {
			BadgeOperationResult result = BadgeService.awardBadge(player, id, BadgeActionSource.COMMAND, actor);
			if (result == BadgeOperationResult.SUCCESS) {
				awarded++;
				player.method_43496(class_2561.method_43469(
					"command.pokebadges.admin.award.notified",
					class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832())));
				continue;
			}
			if (result == BadgeOperationResult.ALREADY_OWNED) {
				alreadyOwned++;
				continue;
			}
			if (result == BadgeOperationResult.UNKNOWN_BADGE) {
				sendUnknownBadge(ctx.getSource(), badgeId);
				return awarded;
			}
			// A FAILED result is checked against the active Unova set so that a disabled badge
			// gets its own message. Any other FAILED result falls through to the failed count.
			if (result == BadgeOperationResult.FAILED) {
				class_1792 item = class_7923.field_41178.method_17966(id).orElse(null);
				if (item instanceof BadgeItem badgeItem
					&& !ModItems.isBadgeActiveInRegionSet(badgeItem, PokeBadgesServerConfig.unovaBadgeSet(ctx.getSource().method_9211()))) {
					sendDisabledUnovaBadge(ctx.getSource(), badgeItem);
					return awarded;
				}
			}
			failed++;
		}

		int awardedCount = awarded;
		int alreadyOwnedCount = alreadyOwned;
		int failedCount = failed;
		// With a single target, a success or an already-owned outcome gets a sentence naming the
		// player and the badge, and already-owned returns 0. A single failure falls through to the
		// generic tally below.
		if (targets.size() == 1) {
			class_3222 onlyTarget = targets.iterator().next();
			class_2561 badgeName = class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832());
			if (awardedCount == 1) {
				ctx.getSource().method_9226(() -> class_2561.method_43469(
					"command.pokebadges.admin.award.success",
					badgeName,
					onlyTarget.method_5476()), true);
				return awarded;
			}
			if (alreadyOwnedCount == 1) {
				ctx.getSource().method_9226(() -> class_2561.method_43469(
					"command.pokebadges.admin.award.already_owned",
					onlyTarget.method_5476(),
					badgeName), false);
				return 0;
			}
		}
		// Reports the awarded count out of the target count, then the already-owned and failed
		// counts, and returns the awarded count.
		ctx.getSource().method_9226(() -> class_2561.method_43469(
			"command.pokebadges.admin.award.result",
			awardedCount,
			targets.size(),
			id.toString(),
			alreadyOwnedCount,
			failedCount), true);
		return awarded;
	}

	/**
	 * Awards each badge of the region that is active under the Unova set to every target through
	 * grantBadge, and counts only SUCCESS results. For example, 2 players, 8 active badges and one
	 * player already holding 3 give added 13 if every other award succeeds. An unknown region
	 * throws before any award is made.
	 */
	private static int giveRegion(CommandContext<class_2168> ctx, Collection<class_3222> targets, String regionId) throws CommandSyntaxException {
		BadgeRegion region = resolveRegion(regionId);
		int added = 0;
		for (class_3222 player : targets) {
			for (class_1792 item : ModItems.orderedBadgesForRegion(region, PokeBadgesServerConfig.unovaBadgeSet(ctx.getSource().method_9211()))) {
				if (item instanceof BadgeItem badgeItem
					&& grantBadge(player, badgeItem, ctx.getSource().method_9214())) {
					added++;
				}
			}
		}
		int addedCount = added;
		ctx.getSource().method_9226(() -> class_2561.method_43469(
				"command.pokebadges.give_region.result",
				addedCount,
				region.displayName()), true);
		return added;
	}

	/**
	 * Clears each target's whole badge box, with a log line that reports backup_cleared=true, and
	 * marks the saved data through markDirtyNow. removed sums each box's currentCount. The return
	 * value is the number of targets, not the number of badges removed.
	 */
	private static int clearAll(CommandContext<class_2168> ctx, Collection<class_3222> targets) {
		class_2168 source = ctx.getSource();
		int removed = 0;
		for (class_3222 player : targets) {
			BadgeBoxSavedData data = BadgeBoxSavedData.get(player.method_51469());
			BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(player.method_5667());
			// Read before clearAll so that the logged and summed count reflects what this call
			// removes.
			int playerRemoved = box.currentCount();
			removed += playerRemoved;
			box.clearAll();
			data.markDirtyNow();
			PokeBadges.LOGGER.info("[PokeBadges] CLEAR success actor={} target={} removed={} backup_cleared=true source=COMMAND",
				source.method_9214(), player.method_7334().getName(), playerRemoved);
		}
		int removedCount = removed;
		source.method_9226(() -> class_2561.method_43469("command.pokebadges.clear.result", targets.size(), removedCount), true);
		return targets.size();
	}

	/**
	 * Works like clearAll but is limited to one region: it counts and clears only that region's
	 * entries for each target. An unknown region throws before any box is touched.
	 */
	private static int clearRegion(CommandContext<class_2168> ctx, Collection<class_3222> targets, String regionId) throws CommandSyntaxException {
		class_2168 source = ctx.getSource();
		BadgeRegion region = resolveRegion(regionId);
		int removed = 0;

		for (class_3222 player : targets) {
			BadgeBoxSavedData data = BadgeBoxSavedData.get(player.method_51469());
			BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(player.method_5667());
			int playerRemoved = box.currentCount(region);
			removed += playerRemoved;
			box.clearRegion(region);
			data.markDirtyNow();
			PokeBadges.LOGGER.info("[PokeBadges] CLEAR_REGION success actor={} target={} region={} removed={} backup_cleared=true source=COMMAND",
				source.method_9214(), player.method_7334().getName(), region.id(), playerRemoved);
		}

		int removedCount = removed;
		source.method_9226(() -> class_2561.method_43469(
			"command.pokebadges.clear_region.result",
			targets.size(),
			region.displayName(),
			removedCount), true);
		return targets.size();
	}

	/**
	 * Used by giveRegion. It awards by registry id with source COMMAND and returns true only for
	 * SUCCESS, so an already-owned badge yields false.
	 */
	private static boolean grantBadge(class_3222 player, BadgeItem badgeItem, String actor) {
		class_2960 badgeId = class_7923.field_41178.method_10221(badgeItem);
		return BadgeService.awardBadge(player, badgeId, BadgeActionSource.COMMAND, actor) == BadgeOperationResult.SUCCESS;
	}

	/**
	 * Reads either the owned set (current true) or the backup set from BadgeService. It keeps ids
	 * that resolve in the item registry to a BadgeItem, match regionFilter when that is non-null,
	 * and are active in the given Unova set. A null regionFilter keeps all regions, and the
	 * LinkedHashSet preserves the service's iteration order.
	 */
	private static Set<class_2960> activeBadges(class_3222 target,
										 boolean current,
										 UnovaBadgeSet unovaBadgeSet,
										 BadgeRegion regionFilter) {
		Set<class_2960> source = current ? BadgeService.getOwnedBadges(target) : BadgeService.getBackupBadges(target);
		Set<class_2960> out = new LinkedHashSet<>();
		for (class_2960 badgeId : source) {
			// An id with no registered item becomes null and fails the instanceof test below, so
			// it is dropped.
			class_1792 item = class_7923.field_41178.method_17966(badgeId).orElse(null);
			if (item instanceof BadgeItem badge
				&& (regionFilter == null || badge.region() == regionFilter)
				&& ModItems.isBadgeActiveInRegionSet(badge, unovaBadgeSet)) {
				out.add(badgeId);
			}
		}
		return out;
	}

	/**
	 * Counts the elements of left that are not in right, the size of left minus right. Left
	 * {a,b,c} and right {b,d} give 2, and the result is never negative.
	 */
	private static int differenceSize(Set<class_2960> left, Set<class_2960> right) {
		int count = 0;
		for (class_2960 id : left) {
			if (!right.contains(id)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the registered BadgeItem for a raw argument. Otherwise it sends the unknown-badge
	 * error and returns null, which covers an unparseable id, an unregistered id and an item that
	 * is not a badge.
	 */
	private static class_1792 resolveBadgeForCommand(class_2168 source, String badgeId) {
		class_2960 id = resolveBadgeId(badgeId);
		if (id == null) {
			sendUnknownBadge(source, badgeId);
			return null;
		}

		class_1792 item = class_7923.field_41178.method_17966(id).orElse(null);
		if (!(item instanceof BadgeItem)) {
			sendUnknownBadge(source, badgeId);
			return null;
		}

		return item;
	}

	/**
	 * Null or blank input yields null. Otherwise the input is trimmed and, when it has no colon,
	 * prefixed with pokebadges:, so " x " becomes pokebadges:x before method_12829 parses it.
	 * Callers treat a null result as an unknown badge.
	 */
	private static class_2960 resolveBadgeId(String rawBadgeId) {
		if (rawBadgeId == null || rawBadgeId.isBlank()) {
			return null;
		}

		String value = rawBadgeId.trim();
		if (!value.contains(":")) {
			value = "pokebadges:" + value;
		}

		return class_2960.method_12829(value);
	}

	/**
	 * Sends the error to the source and logs the raw argument as typed, not a resolved id.
	 */
	private static void sendUnknownBadge(class_2168 source, String badgeId) {
		source.method_9213(class_2561.method_43469("command.pokebadges.badge.unknown", badgeId));
		PokeBadges.LOGGER.warn("[PokeBadges] COMMAND rejected actor={} badge={} reason=UNKNOWN_BADGE source=COMMAND",
			source.method_9214(), badgeId);
	}

	/**
	 * The error names the badge, the Unova set that ModItems.inactiveUnovaBadgeSet reports for it,
	 * and the set currently active in config.
	 */
	private static void sendDisabledUnovaBadge(class_2168 source, BadgeItem badgeItem) {
		UnovaBadgeSet activeSet = PokeBadgesServerConfig.unovaBadgeSet(source.method_9211());
		source.method_9213(class_2561.method_43469(
			"command.pokebadges.badge.disabled_by_unova_mode",
			badgeItem.method_7848(),
			ModItems.inactiveUnovaBadgeSet(badgeItem, activeSet).label(),
			activeSet.label()));
	}

	/**
	 * An unknown id raises Brigadier's built-in unknown-argument error, so the calling handler
	 * stops before it touches any player.
	 */
	private static BadgeRegion resolveRegion(String regionId) throws CommandSyntaxException {
		BadgeRegion region = BadgeRegion.byId(regionId);
		if (region == null) {
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
		}
		return region;
	}

	/**
	 * Returns true, after sending the remaining wait as an error, when the player used the backup
	 * command within the configured window. A cooldown of 0 or less turns the check off, and a
	 * player with no recorded use is never on cooldown. With a 30 s cooldown and a last use 29001
	 * ms ago, 999 ms remain, which is shown as 1 second.
	 */
	private static boolean isBackupOnCooldown(class_2168 source, class_3222 player) {
		int cooldownSeconds = PokeBadgesServerConfig.backupCommandCooldownSeconds(source.method_9211());
		if (cooldownSeconds <= 0) {
			return false;
		}

		long now = System.currentTimeMillis();
		// Converted to long before multiplying, so a large number of seconds cannot overflow int
		// arithmetic.
		long cooldownMillis = (long) cooldownSeconds * 1000L;
		Long lastUse = BACKUP_COMMAND_USAGE.get(player.method_5667());
		if (lastUse == null) {
			return false;
		}

		long remainingMillis = lastUse + cooldownMillis - now;
		if (remainingMillis <= 0L) {
			return false;
		}

		// Round the remaining time up to whole seconds, never showing less than one.
		long remainingSeconds = Math.max(1L, (remainingMillis + 999L) / 1000L);
		source.method_9213(class_2561.method_43469("command.pokebadges.backup.cooldown", remainingSeconds));
		return true;
	}
}
