/*
 * Keeps the PokeBadges server settings in static volatile fields that are filled from a key=value
 * text file on first use. Each getter that takes a server calls load first, and load re-reads only
 * when the resolved file path differs from the one last loaded, or when reload forces it. The
 * snapshot getters skip loading, so they return the field initializers until some load has run.
 * When the file is missing or unreadable, or is found only at the legacy location, the values in
 * effect are written back to the resolved path with explanatory comments.
 */
package net.alrinix.pokebadges.server;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class PokeBadgesServerConfig {
    public static final String FILE_NAME = "pokebadges-server.cfg";
    public static final String DIRECTORY_NAME = "pokebadges";

    /**
     * These initializers match the fallbacks used in load, so snapshot reads before any load see
     * the same defaults a missing file would give.
     */
    private static volatile boolean lockBadgesInBadgeBox = true;
    private static volatile boolean strictBadgeMode = false;
    private static volatile int backupCommandCooldownSeconds = 30;
    private static volatile UnovaBadgeSet unovaBadgeSet = UnovaBadgeSet.BLACK_WHITE_2;
    private static volatile boolean hideDisabledUnovaBadgesInCreativeTab = false;
    private static volatile Path configDirectory;
    /**
     * Path whose contents the fields currently reflect; null means nothing has been loaded since
     * startup or since the directory last changed.
     */
    private static volatile Path configPath;

    private PokeBadgesServerConfig() {
    }

    public static void setConfigDirectory(Path configRoot) {
        Objects.requireNonNull(configRoot, "configRoot");
        configDirectory = configRoot.resolve(DIRECTORY_NAME);
        // Clearing the loaded path makes the next load re-read, because path.equals(null) is
        // false, so the new directory takes effect without calling reload.
        configPath = null;
    }

    public static boolean lockBadgesInBadgeBox(MinecraftServer server) {
        load(server);
        return lockBadgesInBadgeBox;
    }

    public static boolean canWithdrawBadges(MinecraftServer server) {
        // Withdrawal needs both settings off; either one set to true blocks it, and each getter
        // triggers a load check.
        return !lockBadgesInBadgeBox(server) && !strictBadgeMode(server);
    }

    public static boolean strictBadgeMode(MinecraftServer server) {
        load(server);
        return strictBadgeMode;
    }

    public static int backupCommandCooldownSeconds(MinecraftServer server) {
        load(server);
        return backupCommandCooldownSeconds;
    }

    public static UnovaBadgeSet unovaBadgeSet(MinecraftServer server) {
        load(server);
        return unovaBadgeSet;
    }

    public static boolean hideDisabledUnovaBadgesInCreativeTab(MinecraftServer server) {
        load(server);
        return hideDisabledUnovaBadgesInCreativeTab;
    }

    /**
     * Reads the field without a server or a load, so it can be used where no server is at hand.
     */
    public static boolean hideDisabledUnovaBadgesInCreativeTabSnapshot() {
        return hideDisabledUnovaBadgesInCreativeTab;
    }

    public static UnovaBadgeSet unovaBadgeSetSnapshot() {
        return unovaBadgeSet;
    }

    public static void load(MinecraftServer server) {
        load(server, false);
    }

    public static void reload(MinecraftServer server) {
        load(server, true);
    }

    private static void load(MinecraftServer server, boolean forceReload) {
        Objects.requireNonNull(server, "server");
        Path path = resolvePath(server);
        // A cheap early exit: after the first load, every getter returns here until the path
        // changes or reload passes true.
        if (!forceReload && path.equals(configPath)) {
            return;
        }

        Map<String, String> values = new HashMap<>();
        boolean writeDefaults = false;
        Path readPath = path;
        Path legacyPath = legacyPath(server);
        // Read the legacy world-local file if the new one is missing, then rewrite it at the new location
        if (!Files.exists(path) && !path.equals(legacyPath) && Files.exists(legacyPath)) {
            readPath = legacyPath;
            writeDefaults = true;
        }
        if (Files.exists(readPath)) {
            try {
                for (String line : Files.readAllLines(readPath, StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    // Blank lines and lines starting with // are skipped, which is how the
                    // comments written by save are ignored on the next read.
                    if (trimmed.isEmpty() || trimmed.startsWith("//")) {
                        continue;
                    }
                    int split = trimmed.indexOf('=');
                    // split <= 0 rejects a line without '=' (index -1) or one starting with it;
                    // split >= length - 1 rejects a trailing '=', so "strict_badge_mode=" is
                    // ignored and that key keeps its fallback.
                    if (split <= 0 || split >= trimmed.length() - 1) {
                        continue;
                    }
                    String key = trimmed.substring(0, split).trim();
                    String value = trimmed.substring(split + 1).trim();
                    if (!key.isEmpty()) {
                        // A repeated key keeps its last value, since a later put overwrites an
                        // earlier one.
                        values.put(key, value);
                    }
                }
            } catch (IOException exception) {
                PokeBadges.LOGGER.warn("Failed to read server config {}, using defaults.", readPath, exception);
                // Files.readAllLines reads everything before the loop starts, so a failed read
                // leaves the map empty and every setting falls back; the file is then rewritten
                // with those fallbacks.
                writeDefaults = true;
            }
        } else {
            writeDefaults = true;
        }

        lockBadgesInBadgeBox = getBoolean(values, "lock_badges_in_badge_box", true);
        strictBadgeMode = getBoolean(values, "strict_badge_mode", false);
        backupCommandCooldownSeconds = getInt(values, "backup_command_cooldown_seconds", 30, 0);
        unovaBadgeSet = UnovaBadgeSet.byId(values.get("unova_badge_set"));
        hideDisabledUnovaBadgesInCreativeTab = getBoolean(values, "hide_disabled_unova_badges_in_creative_tab", false);
        // The fields are assigned before save so the file is written with the parsed values, and
        // the path is recorded even if save later fails.
        configPath = path;
        if (writeDefaults) {
            // For the legacy case this copies the values read from the old file to the new
            // location; the old file is left in place.
            save(path);
        }
        PokeBadges.LOGGER.info("PokeBadges config loaded from {} (unova_badge_set={}, hide_disabled_unova_badges_in_creative_tab={})",
                path, unovaBadgeSet.id(), hideDisabledUnovaBadgesInCreativeTab);
    }

    /**
     * Falls back to the legacy location when no directory was set, in which case load reads and
     * writes that same file.
     */
    private static Path resolvePath(MinecraftServer server) {
        Path directory = configDirectory;
        if (directory != null) {
            return directory.resolve(FILE_NAME);
        }
        return legacyPath(server);
    }

    private static Path legacyPath(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188).resolve("serverconfig").resolve(FILE_NAME);
    }

    private static void save(Path path) {
        try {
            // Creates the parent folders first so a fresh install can write its file.
            Files.createDirectories(path.getParent());
            // TRUNCATE_EXISTING replaces the whole file, so unknown keys or hand-written comments
            // in it are dropped.
            try (Writer writer = Files.newBufferedWriter(
                    path,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            )) {
                writer.write("// PokeBadges server config\n");
                writer.write("// lock_badges_in_badge_box: true or false\n");
                writer.write("// If true, players cannot remove badges once they are stored in the badge box\n");
                writer.write("// This keeps the badge box as the canonical backup source for /pokebadges backup\n");
                writer.write("lock_badges_in_badge_box=" + lockBadgesInBadgeBox + "\n");
                writer.write("\n");
                writer.write("// strict_badge_mode: true or false\n");
                writer.write("// If true, badges are treated as permanent trophy progress and cannot be withdrawn from the badge box\n");
                writer.write("strict_badge_mode=" + strictBadgeMode + "\n");
                writer.write("\n");
                writer.write("// backup_command_cooldown_seconds: whole number >= 0\n");
                writer.write("// Cooldown applied to the player command /pokebadges backup to avoid spam\n");
                writer.write("backup_command_cooldown_seconds=" + backupCommandCooldownSeconds + "\n");
                writer.write("\n");
                writer.write("// unova_badge_set: black_white_1 or black_white_2\n");
                writer.write("// Controls which 8 Unova badges are active and displayed in the Badge Box\n");
                writer.write("unova_badge_set=" + unovaBadgeSet.id() + "\n");
                writer.write("\n");
                writer.write("// hide_disabled_unova_badges_in_creative_tab: true or false\n");
                writer.write("// If false, disabled Unova badges remain visible as items but cannot be used as active progress\n");
                writer.write("hide_disabled_unova_badges_in_creative_tab=" + hideDisabledUnovaBadgesInCreativeTab + "\n");
            }
        } catch (IOException exception) {
            PokeBadges.LOGGER.warn("Failed to save server config {}.", path, exception);
        }
    }

    /**
     * Case-insensitive: "TRUE" gives true, while "yes" or "1" gives the fallback.
     */
    private static boolean getBoolean(Map<String, String> values, String key, boolean fallback) {
        if (!values.containsKey(key)) {
            return fallback;
        }
        String value = values.get(key);
        if (value == null) {
            return fallback;
        }
        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> fallback;
        };
    }

    private static int getInt(Map<String, String> values, String key, int fallback, int minValue) {
        if (!values.containsKey(key)) {
            return fallback;
        }
        String value = values.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            // Values below minValue are raised to it, so with minValue 0 "-5" becomes 0; text that
            // is not a number or falls outside the int range throws and returns the fallback, e.g.
            // "abc" gives 30 for the cooldown.
            return Math.max(minValue, Integer.parseInt(value.trim()));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
