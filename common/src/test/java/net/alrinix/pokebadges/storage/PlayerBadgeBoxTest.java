/*
 * Checks one player's badge box in memory, where each registered badge has a time in the box and a
 * copy in a backup. Clearing drops only the box entry unless the whole region is cleared, and
 * restoring or merging copies entries back while keeping the earliest time. The last test drives
 * `BadgeBoxSavedData` through a test server. It seeds legacy copies in the levels other than
 * `method_30002()` and checks that they are merged into the player's box only once across a save
 * and restart.
 */
package net.alrinix.pokebadges.storage;

import static net.alrinix.pokebadges.BadgeRegion.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData.PlayerBadgeBox;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerBadgeBoxTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts from an empty
     * box.
     */
    private final PlayerBadgeBox box = new PlayerBadgeBox();

    @Test
    void registerKeepsTheEarliestTimeAndFillsTheBackup() {
        assertTrue(box.register(KANTO, 3, 2000));
        assertEquals(2000, box.getBackupTimestamp(KANTO, 3));
        // A later time for a badge already held returns false and leaves the 2000 in place.
        assertFalse(box.register(KANTO, 3, 2500));
        assertEquals(2000, box.getTimestamp(KANTO, 3));
        // An earlier time also returns false, since nothing new was added, but it lowers the
        // stored time to 1500.
        assertFalse(box.register(KANTO, 3, 1500));
        assertEquals(1500, box.getTimestamp(KANTO, 3));
        long before = System.currentTimeMillis();
        assertTrue(box.register(JOHTO, 1, 0)); // unknown time: now
        assertTrue(box.getTimestamp(JOHTO, 1) >= before);
    }

    @Test
    void clearKeepsTheBackupThatRestoreReadsBack() {
        box.register(KANTO, 3, 2000);
        box.clear(KANTO, 3);
        assertFalse(box.has(KANTO, 3));
        // Badges never registered, here Kanto 4 and Johto 3, have no backup and cannot be
        // restored.
        assertFalse(box.restore(KANTO, 4));
        assertFalse(box.restore(JOHTO, 3));
        assertTrue(box.restore(KANTO, 3));
        assertEquals(2000, box.getTimestamp(KANTO, 3));
        assertFalse(box.restore(KANTO, 3)); // already in the box
    }

    @Test
    void restoreMissingThenClearRegionDropsTheBackup() {
        box.register(KANTO, 1, 100);
        box.register(KANTO, 2, 200);
        box.register(GALAR, 10, 300);
        box.clear(KANTO, 1);
        box.clear(GALAR, 10);
        // Kanto 1 and Galar 10 come back from the backup; Kanto 2 was never cleared, so the count
        // is 2, and a second pass finds nothing left to restore.
        assertEquals(2, box.restoreMissingFromBackup());
        assertEquals(100, box.getTimestamp(KANTO, 1));
        assertEquals(300, box.getTimestamp(GALAR, 10));
        assertEquals(0, box.restoreMissingFromBackup());
        box.clearRegion(KANTO);
        assertFalse(box.has(KANTO, 2));
        // Unlike `clear`, `clearRegion` removes the backup along with the box entry, so Kanto 2
        // cannot come back.
        assertFalse(box.restore(KANTO, 2));
        assertTrue(box.has(GALAR, 10));
    }

    @Test
    void mergeKeepsTheEarliestTime() {
        box.register(KANTO, 1, 900);
        box.register(KANTO, 2, 1700);
        PlayerBadgeBox other = new PlayerBadgeBox();
        other.register(KANTO, 1, 1200);
        other.register(KANTO, 2, 1200);
        other.register(JOHTO, 5, 400);
        other.clear(JOHTO, 5);
        // Kanto 1 keeps 900 as the earlier time, and Kanto 2 drops from 1700 to 1200 in both box
        // and backup. Johto 5, present only in the other backup, is merged into the backup alone.
        // With nothing left to change, the repeat merge returns false.
        assertTrue(box.mergeFrom(other));
        assertEquals(900, box.getTimestamp(KANTO, 1));
        assertEquals(1200, box.getTimestamp(KANTO, 2));
        assertEquals(1200, box.getBackupTimestamp(KANTO, 2));
        assertFalse(box.has(JOHTO, 5));
        assertEquals(400, box.getBackupTimestamp(JOHTO, 5));
        assertFalse(box.mergeFrom(other));
    }

    @Test
    void saveLoadAndLegacyShapes() {
        box.register(KANTO, 1, 100);
        box.register(GALAR, 10, 200);
        box.clear(KANTO, 1);
        PlayerBadgeBox back = PlayerBadgeBox.load(box.save());
        assertEquals(box.save(), back.save());

        class_2487 boxOnly = box.save();
        // Removing the backup entry gives the older shape; both the inner box entry read by
        // `method_10562` and the outer tag holding only that entry must load.
        boxOnly.values.remove("backup");
        for (class_2487 legacy : List.of(boxOnly.method_10562("box"), boxOnly)) { // backup starts as the box
            PlayerBadgeBox old = PlayerBadgeBox.load(legacy);
            assertEquals(200, old.getTimestamp(GALAR, 10));
            assertEquals(200, old.getBackupTimestamp(GALAR, 10));
            // Only Galar 10 is in the box, because Kanto 1 was cleared, so a backup seeded from
            // the box holds one badge.
            assertEquals(1, old.backupCount());
        }
    }

    @Test
    void legacyDimensionCopiesMergeOnceAndTheFlagIsSaved(@TempDir Path world) {
        UUID id = UUID.randomUUID();
        BadgeBoxSavedData legacy = new BadgeBoxSavedData();
        legacy.getPlayer(id).register(HOENN, 4, 400);
        MinecraftServer server = new MinecraftServer(world);
        seedLegacy(server, legacy);
        PlayerBadgeBox player = BadgeBoxSavedData.get(server).getPlayer(id);
        assertEquals(400, player.getTimestamp(HOENN, 4));
        // Clearing the merged region and adding a new badge gives data that must survive the save.
        player.clearRegion(HOENN);
        player.register(KANTO, 1, 100);
        server.save(); // method_75

        MinecraftServer restarted = new MinecraftServer(world);
        seedLegacy(restarted, legacy);
        PlayerBadgeBox loaded = BadgeBoxSavedData.get(restarted).getPlayer(id); // load
        assertEquals(100, loaded.getTimestamp(KANTO, 1));
        // Had the legacy copies been merged again, Hoenn 4 would reappear in the backup, so the
        // fact that the merge happened is saved with the data.
        assertFalse(loaded.hasBackup(HOENN, 4)); // not merged again
    }

    private static void seedLegacy(MinecraftServer server, BadgeBoxSavedData legacy) {
        // Stores the same legacy data under `BadgeBoxSavedData.NAME` in each level except
        // `method_30002()`, so `BadgeBoxSavedData.get` finds a legacy copy in every other level.
        for (class_3218 level : server.method_3738()) {
            if (level != server.method_30002()) level.method_17983().method_17924(
                    new class_18.class_8645<>(() -> legacy, BadgeBoxSavedData::load, class_4284.field_19212),
                    BadgeBoxSavedData.NAME);
        }
    }
}
