/*
 * Holds the client's one setting, whether badge discovery popups are shown, and keeps it in a
 * key=value text file under configDir/pokebadges. load must run first: it records the save path
 * and reads the file, using an older copy at the config directory root when needed. It rewrites
 * the file when the file was absent, came from the old place or could not be read.
 * setBadgeDiscoveryPopups changes the value, clears pending popups when turning them off, and
 * saves at once.
 */
package net.alrinix.pokebadges.client;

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

/**
 * Small client-side config.
 * Stored in pokebadges/pokebadges-client.cfg.
 */
public final class PokeBadgesClientConfig {
    public static final String FILE_NAME = "pokebadges-client.cfg";
    public static final String DIRECTORY_NAME = "pokebadges";

    /**
     * volatile, so a write on one thread is seen by readers on other threads; the value is true
     * until load reads one.
     */
    private static volatile boolean badgeDiscoveryPopups = true;
    private static volatile Path configPath;

    private PokeBadgesClientConfig() {
    }

    /**
     * Loads the client cfg, migrating the old file from the config directory root if needed.
     */
    public static void load(Path configDir) {
        Objects.requireNonNull(configDir, "configDir");

        Path path = configDir.resolve(DIRECTORY_NAME).resolve(FILE_NAME);
        Path legacyPath = configDir.resolve(FILE_NAME);
        Path readPath = path;
        boolean writeDefaults = false;

        configPath = path;

        Map<String, String> values = new HashMap<>();
        // The root-level file is read only when the new one is missing, and its value is then
        // written to the new path; this code leaves the old file in place.
        if (!Files.exists(path) && Files.exists(legacyPath)) {
            readPath = legacyPath;
            writeDefaults = true;
        }

        if (Files.exists(readPath)) {
            try {
                for (String line : Files.readAllLines(readPath, StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    if (trimmed.isEmpty() || trimmed.startsWith("//")) {
                        continue;
                    }
                    int split = trimmed.indexOf('=');
                    // Skips lines with no '=' or with '=' first or last, such as
                    // "badge_discovery_popups="; for "a=b", split is 1, which lies in 1..length-2.
                    // A repeated key keeps its last value.
                    if (split <= 0 || split >= trimmed.length() - 1) {
                        continue;
                    }
                    String key = trimmed.substring(0, split).trim();
                    String value = trimmed.substring(split + 1).trim();
                    if (!key.isEmpty()) {
                        values.put(key, value);
                    }
                }
            } catch (IOException exception) {
                PokeBadges.LOGGER.warn("Failed to read client config {}, using defaults.", readPath, exception);
                // After a read failure the map is empty, so the default true is kept and written
                // over the file.
                writeDefaults = true;
            }
        } else {
            writeDefaults = true;
        }

        badgeDiscoveryPopups = getBoolean(values, "badge_discovery_popups", true);

        // Writes the value just loaded, which need not be true, so a setting from the root-level
        // file carries over.
        if (writeDefaults) {
            save(path);
        }
    }

    public static boolean badgeDiscoveryPopups() {
        return badgeDiscoveryPopups;
    }

    /**
     * Turning popups off also discards queued and showing popups, so none come back when they are
     * turned on again; the new value is saved at once.
     */
    public static void setBadgeDiscoveryPopups(boolean enabled) {
        badgeDiscoveryPopups = enabled;

        if (!enabled) {
            BadgeDiscoveryToastManager.clear();
        }

        save();
    }

    /**
     * Before load has set configPath, this only logs a warning and writes nothing.
     */
    public static void save() {
        if (configPath == null) {
            PokeBadges.LOGGER.warn("Client config path not initialized; cannot save config.");
            return;
        }
        save(configPath);
    }

    private static void save(Path path) {
        try {
            // Creates the pokebadges directory if needed and replaces the whole file with the
            // header comments and the current value; a write error is only logged, and the value
            // in memory keeps its change.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(
                    path,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            )) {
                writer.write("// PokeBadges client config\n");
                writer.write("// badge_discovery_popups: true or false\n");
                writer.write("// If true, shows the custom popup when a new badge is registered for the first time\n");
                writer.write("badge_discovery_popups=" + badgeDiscoveryPopups + "\n");
            }
        } catch (IOException exception) {
            PokeBadges.LOGGER.warn("Failed to save client config {}.", path, exception);
        }
    }

    /**
     * Accepts true or false in any letter case, so " FALSE " gives false; a missing key or any
     * other text gives the fallback.
     */
    private static boolean getBoolean(Map<String, String> values, String key, boolean fallback) {
        if (!values.containsKey(key)) {
            return fallback;
        }

        String value = values.get(key);
        if (value == null) return fallback;

        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> fallback;
        };
    }
}
