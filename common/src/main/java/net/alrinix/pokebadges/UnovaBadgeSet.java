/*
 * Names the two selectable Unova badge lists, each with a stable id string and a display label.
 */
package net.alrinix.pokebadges;

import java.util.Locale;

public enum UnovaBadgeSet {
    BLACK_WHITE_1("black_white_1"),
    BLACK_WHITE_2("black_white_2");

    private final String id;

    UnovaBadgeSet(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String label() {
        return switch (this) {
            case BLACK_WHITE_1 -> "Black/White 1";
            case BLACK_WHITE_2 -> "Black/White 2";
        };
    }

    /**
     * Trims and lowercases with Locale.ROOT before matching aliases, so " BW1 " gives
     * BLACK_WHITE_1; null, empty or unknown text falls back to BLACK_WHITE_2, and every id() value
     * parses back to its own constant.
     */
    public static UnovaBadgeSet byId(String id) {
        if (id == null) {
            return BLACK_WHITE_2;
        }
        return switch (id.trim().toLowerCase(Locale.ROOT)) {
            case "black_white_1", "blackwhite1", "bw1", "1" -> BLACK_WHITE_1;
            case "black_white_2", "blackwhite2", "bw2", "2" -> BLACK_WHITE_2;
            default -> BLACK_WHITE_2;
        };
    }
}
