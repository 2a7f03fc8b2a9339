/*
 * Builds, on first use, a static table that maps each badge item to its BadgeMeta, made from a
 * BadgeRegion and two strings. get() calls bootstrap() first, so callers never need to set it up
 * themselves. bootstrap() fills the table from ModItems on its first call and returns at once on
 * every later call. Any item not in the table makes get() return null.
 */
package net.alrinix.pokebadges.badges;

import java.util.HashMap;
import java.util.Map;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.minecraft.class_1792;

public final class BadgeMetas {
    /**
     * Keys are the item objects returned by each ModItems entry's get(), so a lookup matches only
     * if it is handed that same item. The first bootstrap depends on every one of those get()
     * calls returning its item.
     */
    private static final Map<class_1792, BadgeMeta> MAP = new HashMap<>();

    /**
     * Private constructor: the class exposes only static methods and is never created.
     */
    private BadgeMetas() {
    }

    public static void bootstrap() {
        // The only sign that the table is built is that the map is not empty. Once any entry
        // exists, later calls return here without reading ModItems again, which keeps the
        // bootstrap() inside get() cheap.
        if (!MAP.isEmpty()) {
            return;
        }

        // Every row passes the region first and then two strings in one fixed order; a new badge
        // row must keep that order, since BadgeMeta.of takes them by position. Kanto has eight
        // rows.
        put(ModItems.BOULDER_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "brock", "rock"));
        put(ModItems.CASCADE_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "misty", "water"));
        put(ModItems.THUNDER_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "lt_surge", "electric"));
        put(ModItems.RAINBOW_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "erika", "grass"));
        put(ModItems.SOUL_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "koga", "poison"));
        put(ModItems.MARSH_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "sabrina", "psychic"));
        put(ModItems.VOLCANO_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "blaine", "fire"));
        put(ModItems.EARTH_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "giovanni", "ground"));

        // Johto: eight rows, all tagged BadgeRegion.JOHTO.
        put(ModItems.ZEPHYR_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "falkner", "flying"));
        put(ModItems.HIVE_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "bugsy", "bug"));
        put(ModItems.PLAIN_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "whitney", "normal"));
        put(ModItems.FOG_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "morty", "ghost"));
        put(ModItems.STORM_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "chuck", "fighting"));
        put(ModItems.MINERAL_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "jasmine", "steel"));
        put(ModItems.GLACIER_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "pryce", "ice"));
        put(ModItems.RISING_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "clair", "dragon"));

        // Hoenn: eight rows, all tagged BadgeRegion.HOENN. One of its string values holds
        // underscores, passed through as a single string.
        put(ModItems.STONE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "roxanne", "rock"));
        put(ModItems.KNUCKLE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "brawly", "fighting"));
        put(ModItems.DYNAMO_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "wattson", "electric"));
        put(ModItems.HEAT_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "flannery", "fire"));
        put(ModItems.BALANCE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "norman", "normal"));
        put(ModItems.FEATHER_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "winona", "flying"));
        put(ModItems.MIND_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "tate_and_liza", "psychic"));
        put(ModItems.RAIN_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "wallace", "water"));

        // Sinnoh: eight rows, all tagged BadgeRegion.SINNOH.
        put(ModItems.COAL_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "roark", "rock"));
        put(ModItems.FOREST_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "gardenia", "grass"));
        put(ModItems.COBBLE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "maylene", "fighting"));
        put(ModItems.FEN_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "crasher_wake", "water"));
        put(ModItems.RELIC_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "fantina", "ghost"));
        put(ModItems.MINE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "byron", "steel"));
        put(ModItems.ICICLE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "candice", "ice"));
        put(ModItems.BEACON_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "volkner", "electric"));

        // Unova: ten rows, from this one down to the wave badge. This first row passes both
        // strings with several parts joined by underscores, and they reach BadgeMeta.of as single
        // strings like any other row.
        put(ModItems.TRIO_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "cilan_chili_cress", "grass_fire_water"));
        put(ModItems.BASIC_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "cheren", "normal"));
        put(ModItems.TOXIC_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "roxie", "poison"));
        put(ModItems.INSECT_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "burgh", "bug"));
        put(ModItems.BOLT_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "elesa", "electric"));
        put(ModItems.QUAKE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "clay", "ground"));
        put(ModItems.JET_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "skyla", "flying"));
        put(ModItems.FREEZE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "brycen", "ice"));
        put(ModItems.LEGEND_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "drayden", "dragon"));
        put(ModItems.WAVE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "marlon", "water"));

        // Kalos: eight rows, all tagged BadgeRegion.KALOS.
        put(ModItems.BUG_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "viola", "bug"));
        put(ModItems.CLIFF_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "grant", "rock"));
        put(ModItems.RUMBLE_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "korrina", "fighting"));
        put(ModItems.PLANT_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "ramos", "grass"));
        put(ModItems.VOLTAGE_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "clemont", "electric"));
        put(ModItems.FAIRY_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "valerie", "fairy"));
        put(ModItems.PSYCHIC_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "olympia", "psychic"));
        put(ModItems.ICEBERG_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "wulfric", "ice"));

        // Galar: ten rows, from this one down to the dragon badge, all tagged BadgeRegion.GALAR.
        put(ModItems.GRASS_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "milo", "grass"));
        put(ModItems.WATER_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "nessa", "water"));
        put(ModItems.FIRE_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "kabu", "fire"));
        put(ModItems.FIGHTING_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "bea", "fighting"));
        put(ModItems.GHOST_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "allister", "ghost"));
        put(ModItems.FAIRY_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "opal", "fairy"));
        put(ModItems.ROCK_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "gordie", "rock"));
        put(ModItems.ICE_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "melony", "ice"));
        put(ModItems.DARK_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "piers", "dark"));
        put(ModItems.DRAGON_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "raihan", "dragon"));

        // Paldea: the last eight rows, bringing the table to sixty-eight items in all.
        put(ModItems.BUG_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "katy", "bug"));
        put(ModItems.GRASS_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "brassius", "grass"));
        put(ModItems.ELECTRIC_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "iono", "electric"));
        put(ModItems.WATER_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "kofu", "water"));
        put(ModItems.NORMAL_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "larry", "normal"));
        put(ModItems.GHOST_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "ryme", "ghost"));
        put(ModItems.PSYCHIC_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "tulip", "psychic"));
        put(ModItems.ICE_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "grusha", "ice"));
    }

    /**
     * This is a plain HashMap.put, so a second row for the same item silently replaces the first
     * one's meta instead of failing. Each ModItems entry should therefore appear only once.
     */
    private static void put(class_1792 item, BadgeMeta meta) {
        MAP.put(item, meta);
    }

    /**
     * Calls bootstrap() on every lookup; after the first build this costs one isEmpty check. It
     * returns null for any item not listed, including items that are not badges, so callers must
     * handle a missing meta.
     */
    public static BadgeMeta get(class_1792 item) {
        bootstrap();
        return MAP.get(item);
    }
}
