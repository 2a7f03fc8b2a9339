/*
 * Lists the badge regions with their id and generation number, and fixes their UI order. Menus map
 * button indices to regions with uiFromIndex and step through them with nextUi and prevUi, which
 * wrap at both ends.
 */
package net.alrinix.pokebadges;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;

/**
 * UI panel order:
 * Kanto, Johto, Hoenn, Sinnoh, Unova, Kalos, Galar, Paldea
 */
public enum BadgeRegion {
    KANTO("kanto", 1),
    JOHTO("johto", 2),
    HOENN("hoenn", 3),
    SINNOH("sinnoh", 4),
    UNOVA("unova", 5),

    KALOS("kalos", 6),
    /**
     * Generation 7 has no entry, so gen values skip from 6 to 8.
     */
    GALAR("galar", 8),
    PALDEA("paldea", 9);

    private final String id;
    private final int gen;

    BadgeRegion(String id, int gen) {
        this.id = id;
        this.gen = gen;
    }

    public String id() { return id; }
    public class_2561 displayName() { return class_2561.method_43471("region.pokebadges." + id); }

    // =====================
    // UI ORDER
    // =====================
    public static final List<BadgeRegion> UI_REGIONS = List.of(
            KANTO, JOHTO, HOENN, SINNOH,
            UNOVA, KALOS, GALAR, PALDEA
    );

    /**
     * Returns -1 for null or for a region missing from UI_REGIONS.
     */
    public static int uiIndex(BadgeRegion r) { return r == null ? -1 : UI_REGIONS.indexOf(r); }

    public static BadgeRegion uiFromIndex(int idx) {
        if (idx < 0 || idx >= UI_REGIONS.size()) return null;
        return UI_REGIONS.get(idx);
    }

    public static BadgeRegion nextUi(BadgeRegion current) {
        int i = uiIndex(current);
        // An unknown or null region counts as index 0, so nextUi(null) gives JOHTO and
        // prevUi(null) gives PALDEA.
        if (i < 0) i = 0;
        i = (i + 1) % UI_REGIONS.size();
        return UI_REGIONS.get(i);
    }

    public static BadgeRegion prevUi(BadgeRegion current) {
        int i = uiIndex(current);
        if (i < 0) i = 0;
        // Adding the size keeps the value non-negative before the modulo; from KANTO, (0 - 1 + 8)
        // % 8 = 7 gives PALDEA.
        i = (i - 1 + UI_REGIONS.size()) % UI_REGIONS.size();
        return UI_REGIONS.get(i);
    }

    // Aliases of nextUi / prevUi
    public static BadgeRegion next(BadgeRegion current) { return nextUi(current); }
    public static BadgeRegion prev(BadgeRegion current) { return prevUi(current); }

    // =====================
    // GEN / LOOKUPS
    // =====================
    public int gen() { return gen; }

    /**
     * Matches by lowercasing the input with the root locale, so "Kalos" finds KALOS. A null or
     * unknown id gives null.
     */
    public static BadgeRegion byId(String id) {
        if (id == null) return null;
        String lowerId = id.toLowerCase(Locale.ROOT);
        for (BadgeRegion r : values()) {
            if (r.id.equals(lowerId)) return r;
        }
        return null;
    }
}
