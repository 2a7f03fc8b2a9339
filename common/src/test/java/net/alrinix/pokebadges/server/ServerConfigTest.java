/*
 * Exercises the server config loader through its static functions. `load` writes a missing file
 * from the values it loaded, `reload` re-reads the file, and getters such as
 * `lockBadgesInBadgeBox` return the values held for a given server. The config directory is static
 * state, so each test points it at a fresh temporary folder before touching any file.
 */
package net.alrinix.pokebadges.server;

import static net.alrinix.pokebadges.server.PokeBadgesServerConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerConfigTest {
    @TempDir
    Path dir;
    MinecraftServer server;
    Path cfg;

    @BeforeEach
    void setUp() {
        // Each test gets a new server whose world folder, and so any legacy world config, sits
        // inside the temporary directory.
        server = new MinecraftServer(dir.resolve("world"));
        setConfigDirectory(dir.resolve("config"));
        cfg = dir.resolve("config/pokebadges/pokebadges-server.cfg");
    }

    private static void write(Path file, String text) throws IOException {
        // Creates the nested config folders first, since `writeString` fails when the parent
        // folder is missing.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws IOException {
        load(server); // the file is written from the loaded values
        // `containsAll` ignores line order and any extra lines, so only the five default key=value
        // pairs must be present.
        assertTrue(Files.readAllLines(cfg).containsAll(List.of("lock_badges_in_badge_box=true",
                "strict_badge_mode=false", "backup_command_cooldown_seconds=30", "unova_badge_set=black_white_2",
                "hide_disabled_unova_badges_in_creative_tab=false")));
    }

    @Test
    void editsApplyOnReloadAndBadValuesFallBack() throws IOException {
        write(cfg, "lock_badges_in_badge_box=false\nstrict_badge_mode=TRUE\nbackup_command_cooldown_seconds=5\n"
                + "unova_badge_set=black_white_1\nhide_disabled_unova_badges_in_creative_tab=true\n");
        load(server);
        assertFalse(lockBadgesInBadgeBox(server));
        assertTrue(strictBadgeMode(server));
        // The lock is off here, yet withdrawal is still refused because strict mode is on; the
        // legacy test shows withdrawal allowed once strict mode is off as well.
        assertFalse(canWithdrawBadges(server));
        assertEquals(5, backupCommandCooldownSeconds(server));
        assertEquals(UnovaBadgeSet.BLACK_WHITE_1, unovaBadgeSet(server));
        assertTrue(hideDisabledUnovaBadgesInCreativeTab(server));

        String bad = "lock_badges_in_badge_box=yes\nstrict_badge_mode=maybe\nbackup_command_cooldown_seconds=-5\n"
                + "unova_badge_set=black_white_3\nhide_disabled_unova_badges_in_creative_tab=1\n";
        write(cfg, bad);
        load(server);
        assertEquals(5, backupCommandCooldownSeconds(server)); // not seen before reload
        reload(server);
        // Each bad value falls back on its own: yes becomes the default true, maybe becomes false,
        // -5 is clamped to 0 rather than reset to 30, black_white_3 becomes black_white_2 and 1
        // becomes false.
        assertTrue(lockBadgesInBadgeBox(server));
        assertFalse(strictBadgeMode(server));
        assertEquals(0, backupCommandCooldownSeconds(server));
        assertEquals(UnovaBadgeSet.BLACK_WHITE_2, unovaBadgeSet(server));
        assertFalse(hideDisabledUnovaBadgesInCreativeTab(server));
        assertEquals(bad, Files.readString(cfg)); // an existing file is not rewritten

        write(cfg, "backup_command_cooldown_seconds=abc\n");
        reload(server);
        // Unlike -5, a value that is not a number at all takes the default 30.
        assertEquals(30, backupCommandCooldownSeconds(server));
    }

    @Test
    void legacyWorldFileIsReadAndCopiedToTheConfigDirectory() throws IOException {
        Path legacy = dir.resolve("world/serverconfig/pokebadges-server.cfg");
        String text = "lock_badges_in_badge_box=false\nunova_badge_set=black_white_1\n";
        write(legacy, text);
        // No file exists in the config directory yet, so the legacy one under the world's
        // serverconfig folder is read and its values are written to cfg, while the legacy file is
        // left as it was.
        load(server);
        assertTrue(canWithdrawBadges(server));
        assertEquals(UnovaBadgeSet.BLACK_WHITE_1, unovaBadgeSet(server));
        assertTrue(Files.readAllLines(cfg).containsAll(
                List.of("lock_badges_in_badge_box=false", "unova_badge_set=black_white_1")));
        assertEquals(text, Files.readString(legacy));
    }
}
