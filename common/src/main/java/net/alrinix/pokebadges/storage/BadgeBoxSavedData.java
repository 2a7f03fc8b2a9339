/*
 * Keeps, for each player UUID, two maps from region and storage index to a millisecond timestamp:
 * the active box and a backup of badges credited to that player. get always resolves the instance
 * held by the overworld's storage, and on the first call for a save it merges any instance found
 * in other levels' storage into it, then sets a persisted flag so the scan does not repeat.
 * PlayerBadgeBox holds the maps: register writes to both, the restore methods copy backup entries
 * into the active box, clear touches only the active box, and clearRegion and clearAll drop both.
 * Every write path replaces a non-positive timestamp with the current time, and when two
 * timestamps for the same badge meet, the earlier positive one is kept. The PlayerBadgeBox
 * mutators never call method_80 themselves, so callers that change a box use markDirtyNow
 * afterwards.
 */
package net.alrinix.pokebadges.storage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.alrinix.pokebadges.BadgeRegion;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Overworld-scoped persistent store of every player's badge box.
 *
 * One entry per player UUID; each entry holds two maps (active box and per-region
 * backup, both keyed by region then storage index to the timestamp persisted on the item).
 *
 * Data is created only in the overworld directly and lazily migrated from legacy
 * per-dimension copies if present. Cross-dimension gameplay reads/writes only from here.
 */
public final class BadgeBoxSavedData extends class_18 {
    /**
     * Key passed to the level storage both for the overworld instance and for each per-level copy
     * read during migration, so changing it makes fromStorage look for a different entry than
     * earlier saves used.
     */
    public static final String NAME = "pokebadges_badgebox";

    private static final String TAG_PLAYERS = "players";
    /**
     * Persisted, so that migration is not scanned again after the data is reloaded.
     */
    private static final String TAG_MIGRATION_DONE = "legacy_dimension_migration_done";

    /**
     * Filled by load, getPlayer and mergeFrom, and nothing in this class removes a player, so
     * every UUID ever looked up stays and is written by method_75.
     */
    private final Map<UUID, PlayerBadgeBox> players = new HashMap<>();
    private boolean legacyDimensionMigrationDone;

    /**
     * Goes through the level's server, so every dimension passed here returns the same overworld
     * instance.
     */
    public static BadgeBoxSavedData get(class_3218 level) {
        return get(level.method_8503());
    }

    /**
     * Runs migrateLegacyDimensionData on every call, but that method returns at once after its
     * first run. Throws NullPointerException with the given message if the server reports no
     * overworld.
     */
    public static BadgeBoxSavedData get(MinecraftServer server) {
        class_3218 overworld = Objects.requireNonNull(server.method_30002(), "Missing overworld level");
        BadgeBoxSavedData data = fromStorage(overworld);
        data.migrateLegacyDimensionData(server);
        return data;
    }

    /**
     * Hands the storage a factory for an empty instance and load as the reader for a stored one,
     * both under NAME. It is used for the overworld and, during migration, for every other level.
     */
    private static BadgeBoxSavedData fromStorage(class_3218 level) {
        return level.method_17983().method_17924(
                new class_18.class_8645<>(BadgeBoxSavedData::new, BadgeBoxSavedData::load, class_4284.field_19212),
                NAME
        );
    }

    /**
     * A lookup alone adds an empty box for an unknown UUID, so this never returns null, but it
     * grows the saved player list.
     */
    public PlayerBadgeBox getPlayer(UUID id) {
        return players.computeIfAbsent(id, ignored -> new PlayerBadgeBox());
    }

    /**
     * Each list element carries a UUID under "id" and a box compound under "box". If a UUID
     * appears twice, the later element's box replaces the earlier one.
     */
    public static BadgeBoxSavedData load(class_2487 tag, class_7225.class_7874 provider) {
        BadgeBoxSavedData data = new BadgeBoxSavedData();
        class_2499 list = tag.method_10554(TAG_PLAYERS, 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 player = list.method_10602(i);
            UUID id = player.method_25926("id");
            PlayerBadgeBox box = PlayerBadgeBox.load(player.method_10562("box"));
            data.players.put(id, box);
        }
        // Read after the players, so a save without the flag runs migration once more on the next
        // get.
        data.legacyDimensionMigrationDone = tag.method_10577(TAG_MIGRATION_DONE);
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
        // Players are written in HashMap iteration order. load does not depend on that order.
        class_2499 list = new class_2499();
        for (var entry : players.entrySet()) {
            class_2487 player = new class_2487();
            player.method_25927("id", entry.getKey());
            player.method_10566("box", entry.getValue().save());
            list.add(player);
        }
        tag.method_10566(TAG_PLAYERS, list);
        tag.method_10556(TAG_MIGRATION_DONE, legacyDimensionMigrationDone);
        return tag;
    }

    public void markDirtyNow() {
        method_80();
    }

    /**
     * Reads every non-overworld level's copy into this instance. Levels whose storage hands back
     * this same object are skipped, so a player's badges are not merged into themselves.
     */
    private void migrateLegacyDimensionData(MinecraftServer server) {
        if (legacyDimensionMigrationDone) return;

        boolean changed = false;
        class_3218 overworld = Objects.requireNonNull(server.method_30002(), "Missing overworld level");
        for (class_3218 level : server.method_3738()) {
            if (level == overworld) continue;
            // Skip levels whose storage resolves to this same instance.
            BadgeBoxSavedData legacyData = fromStorage(level);
            if (legacyData == this) continue;
            // The |= keeps changed true once any level has contributed a new or earlier timestamp.
            changed |= mergeFrom(legacyData);
        }

        // Set even when no level held data, so later calls skip the scan. The legacy copies are
        // only read and are left in place.
        legacyDimensionMigrationDone = true;
        // A write is requested when something merged or players already exist, so the new flag is
        // persisted in those cases. With no players and nothing merged, no write is requested
        // here.
        if (changed || !players.isEmpty()) {
            method_80();
        }
    }

    /**
     * Creates a box for each UUID that exists only in other. Returns true if any player gained an
     * index or got an earlier timestamp.
     */
    private boolean mergeFrom(BadgeBoxSavedData other) {
        boolean changed = false;
        for (var entry : other.players.entrySet()) {
            PlayerBadgeBox target = players.computeIfAbsent(entry.getKey(), ignored -> new PlayerBadgeBox());
            changed |= target.mergeFrom(entry.getValue());
        }
        return changed;
    }

    /**
     * Per-player state: {@code owned} = active box contents, {@code backup} = mirror of every
     * badge ever earned by region. Both maps are keyed by storage index -> epoch millis at acquisition.
     */
    public static final class PlayerBadgeBox {
        private static final String TAG_CURRENT_BOX = "box";
        private static final String TAG_BACKUP_BOX = "backup";

        /**
         * Inner maps are created lazily and may stay empty, for example after
         * restoreMissingFromBackup finds nothing to copy, so the reads below use getOrDefault and
         * size rather than the presence of a region key.
         */
        private final EnumMap<BadgeRegion, Map<Integer, Long>> owned = new EnumMap<>(BadgeRegion.class);
        private final EnumMap<BadgeRegion, Map<Integer, Long>> backup = new EnumMap<>(BadgeRegion.class);

        public boolean has(BadgeRegion region, int idx) {
            return owned.getOrDefault(region, Map.of()).containsKey(idx);
        }

        public boolean hasBackup(BadgeRegion region, int idx) {
            return backup.getOrDefault(region, Map.of()).containsKey(idx);
        }

        /**
         * Returns 0 only when the badge is absent, because every path that writes a stamp stores a
         * positive value.
         */
        public long getTimestamp(BadgeRegion region, int idx) {
            return owned.getOrDefault(region, Map.of()).getOrDefault(idx, 0L);
        }

        public long getBackupTimestamp(BadgeRegion region, int idx) {
            return backup.getOrDefault(region, Map.of()).getOrDefault(idx, 0L);
        }

        /** Copy a badge from backup back into the active box with its remembered timestamp. */
        public boolean restore(BadgeRegion region, int idx) {
            // Returns false without change if the backup lacks the index, or if the active box
            // already has it, so an existing active timestamp is never overwritten here.
            Map<Integer, Long> backups = backup.get(region);
            if (backups == null || !backups.containsKey(idx)) return false;
            Map<Integer, Long> active = owned.computeIfAbsent(region, ignored -> new HashMap<>());
            if (active.containsKey(idx)) return false;
            active.put(idx, normalizeTimestamp(backups.get(idx)));
            return true;
        }

        public int backupCount() {
            int count = 0;
            for (Map<Integer, Long> m : backup.values()) count += m.size();
            return count;
        }

        public int currentCount() {
            int count = 0;
            for (Map<Integer, Long> m : owned.values()) count += m.size();
            return count;
        }

        public int currentCount(BadgeRegion region) {
            return owned.getOrDefault(region, Map.of()).size();
        }

        public int backupCount(BadgeRegion region) {
            return backup.getOrDefault(region, Map.of()).size();
        }

        /** Badges known at least once by the player that are not currently in the active box. */
        public int missingFromCurrentCount() {
            int count = 0;
            for (BadgeRegion region : BadgeRegion.values()) {
                count += missingFromCurrentCount(region);
            }
            return count;
        }

        /**
         * Counts backup indices that are absent from the active box. Active-only indices do not
         * reduce the count.
         */
        public int missingFromCurrentCount(BadgeRegion region) {
            int count = 0;
            Map<Integer, Long> active = owned.getOrDefault(region, Map.of());
            for (int idx : backup.getOrDefault(region, Map.of()).keySet()) {
                if (!active.containsKey(idx)) count++;
            }
            return count;
        }

        /** Badges in the active box whose backup entry is missing. */
        public int extraInCurrentCount() {
            int count = 0;
            for (BadgeRegion region : BadgeRegion.values()) {
                count += extraInCurrentCount(region);
            }
            return count;
        }

        public int extraInCurrentCount(BadgeRegion region) {
            int count = 0;
            Map<Integer, Long> backupMap = backup.getOrDefault(region, Map.of());
            for (int idx : owned.getOrDefault(region, Map.of()).keySet()) {
                if (!backupMap.containsKey(idx)) count++;
            }
            return count;
        }

        /** Credit a newly acquired badge. Backup always updates to earliest known timestamp. */
        public boolean register(BadgeRegion region, int idx, long timestamp) {
            // Normalised once before either map is written, so a stamp of 0 becomes the same
            // current time in both maps.
            long normalizedTimestamp = normalizeTimestamp(timestamp);
            recordInMap(backup, region, idx, normalizedTimestamp);
            Map<Integer, Long> ownedMap = owned.computeIfAbsent(region, ignored -> new HashMap<>());
            Long existing = ownedMap.get(idx);
            if (existing != null) {
                long selected = chooseTimestamp(existing, normalizedTimestamp);
                // existing is unboxed for this comparison, so it compares values and not Long
                // identity. The same holds at the matching checks in mergeMapFrom and recordInMap.
                if (selected != existing) ownedMap.put(idx, selected);
                return false;
            }
            ownedMap.put(idx, normalizedTimestamp);
            return true;
        }

        /** Restore badges present in backup but missing in current box. */
        public int restoreMissingFromBackup() {
            int restored = 0;
            for (Map.Entry<BadgeRegion, Map<Integer, Long>> byRegion : backup.entrySet()) {
                BadgeRegion region = byRegion.getKey();
                Map<Integer, Long> active = owned.computeIfAbsent(region, ignored -> new HashMap<>());
                for (Map.Entry<Integer, Long> backupEntry : byRegion.getValue().entrySet()) {
                    if (active.containsKey(backupEntry.getKey())) continue;
                    long timestamp = normalizeTimestamp(backupEntry.getValue());
                    active.put(backupEntry.getKey(), timestamp);
                    restored++;
                }
            }
            return restored;
        }

        /**
         * Removes the badge from the active box only. Its backup entry stays, so restore can bring
         * it back later. The region key is dropped once its map is empty.
         */
        public void clear(BadgeRegion region, int idx) {
            Map<Integer, Long> currentMap = owned.get(region);
            if (currentMap == null) return;
            currentMap.remove(idx);
            if (currentMap.isEmpty()) owned.remove(region);
        }

        /**
         * Removes the region from both maps, so restore and restoreMissingFromBackup cannot bring
         * its badges back afterwards.
         */
        public void clearRegion(BadgeRegion region) {
            owned.remove(region);
            backup.remove(region);
        }

        public void clearAll() {
            owned.clear();
            backup.clear();
        }

        public class_2487 save() {
            class_2487 root = new class_2487();
            root.method_10566(TAG_CURRENT_BOX, saveMap(owned));
            root.method_10566(TAG_BACKUP_BOX, saveMap(backup));
            return root;
        }

        /** Serialize as { regionId: [ { i: storageIndex, t: epochMillis }, ... ] }. */
        private class_2487 saveMap(EnumMap<BadgeRegion, Map<Integer, Long>> source) {
            class_2487 root = new class_2487();
            for (BadgeRegion region : BadgeRegion.values()) {
                Map<Integer, Long> regionMap = source.get(region);
                if (regionMap == null || regionMap.isEmpty()) continue;
                class_2499 list = new class_2499();
                for (Map.Entry<Integer, Long> entry : regionMap.entrySet()) {
                    class_2487 entryTag = new class_2487();
                    entryTag.method_10569("i", entry.getKey());
                    entryTag.method_10544("t", entry.getValue());
                    list.add(entryTag);
                }
                root.method_10566(region.id(), list);
            }
            return root;
        }

        /**
         * Merges the active and backup maps independently, each with mergeMapFrom's rules.
         */
        public boolean mergeFrom(PlayerBadgeBox source) {
            boolean changed = false;
            changed |= mergeMapFrom(owned, source.owned);
            changed |= mergeMapFrom(backup, source.backup);
            return changed;
        }

        /**
         * A missing index is copied as it is. For an existing one, chooseTimestamp decides: target
         * 500 with source 300 becomes 300 and counts as a change, while source 700 leaves 500
         * unchanged.
         */
        private boolean mergeMapFrom(EnumMap<BadgeRegion, Map<Integer, Long>> target, EnumMap<BadgeRegion, Map<Integer, Long>> source) {
            boolean changed = false;
            for (Map.Entry<BadgeRegion, Map<Integer, Long>> byRegion : source.entrySet()) {
                Map<Integer, Long> targetMap = target.computeIfAbsent(byRegion.getKey(), ignored -> new HashMap<>());
                for (Map.Entry<Integer, Long> entry : byRegion.getValue().entrySet()) {
                    Integer idx = entry.getKey();
                    long sourceTimestamp = entry.getValue();
                    Long targetTimestamp = targetMap.get(idx);
                    if (targetTimestamp == null) {
                        targetMap.put(idx, sourceTimestamp);
                        changed = true;
                        continue;
                    }
                    long selected = chooseTimestamp(targetTimestamp, sourceTimestamp);
                    if (selected != targetTimestamp) {
                        targetMap.put(idx, selected);
                        changed = true;
                    }
                }
            }
            return changed;
        }

        public static PlayerBadgeBox load(class_2487 root) {
            PlayerBadgeBox box = new PlayerBadgeBox();
            // A root without a "box" compound is itself read as the active map.
            class_2487 current = root.method_10573(TAG_CURRENT_BOX, 10) ? root.method_10562(TAG_CURRENT_BOX) : root;
            box.owned.putAll(loadMap(current));
            if (root.method_10573(TAG_BACKUP_BOX, 10)) {
                box.backup.putAll(loadMap(root.method_10562(TAG_BACKUP_BOX)));
            } else {
                // Legacy payloads had no backup key: bootstrap a conservative backup from current.
                box.backup.putAll(loadMap(current));
            }
            return box;
        }

        /**
         * Regions without a list under their id are skipped, so saved region ids must match what
         * saveMap wrote. If an index is repeated within a list, the later entry wins.
         */
        private static EnumMap<BadgeRegion, Map<Integer, Long>> loadMap(class_2487 root) {
            EnumMap<BadgeRegion, Map<Integer, Long>> result = new EnumMap<>(BadgeRegion.class);
            for (BadgeRegion region : BadgeRegion.values()) {
                if (!root.method_10573(region.id(), 9)) continue;
                class_2499 list = root.method_10554(region.id(), 10);
                Map<Integer, Long> regionMap = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    class_2487 entryTag = list.method_10602(i);
                    int idx = entryTag.method_10550("i");
                    long timestamp = entryTag.method_10537("t");
                    // A stored stamp of 0 or less becomes the load time, so it is positive from
                    // the next save onward.
                    regionMap.put(idx, normalizeTimestamp(timestamp));
                }
                result.put(region, regionMap);
            }
            return result;
        }

        /**
         * Applies the same keep-earliest rule as register's active-box path but reports nothing.
         */
        private static void recordInMap(EnumMap<BadgeRegion, Map<Integer, Long>> target, BadgeRegion region, int idx, long timestamp) {
            Map<Integer, Long> map = target.computeIfAbsent(region, ignored -> new HashMap<>());
            Long existing = map.get(idx);
            if (existing == null) {
                map.put(idx, timestamp);
                return;
            }
            long selected = chooseTimestamp(existing, timestamp);
            if (selected != existing) map.put(idx, selected);
        }

        private static long normalizeTimestamp(long timestamp) {
            // Example: -1 or 0 becomes the current wall-clock time, while 1700 stays 1700.
            return timestamp > 0L ? timestamp : System.currentTimeMillis();
        }

        /**
         * Example: existing 0 and incoming 900 gives 900, and existing 500 and incoming -1 gives
         * 500. Two positive values give their minimum. If both are non-positive, incoming is
         * returned.
         */
        private static long chooseTimestamp(long existing, long incoming) {
            if (existing <= 0L) return incoming;
            if (incoming <= 0L) return existing;
            return Math.min(existing, incoming);
        }
    }
}
