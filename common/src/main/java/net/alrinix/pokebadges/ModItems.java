/*
 * Declares the mod's item registry and a badge tag, registers one badge item for each of eight
 * regions' gyms plus a badge box, and answers the ordering questions other code asks about badges.
 * Each badge goes through badge(), which queues the item on the deferred register ITEMS and
 * appends its supplier to ORDERED_BADGES, so that list follows field declaration order. Region
 * lookups either filter and sort ORDERED_BADGES or, for Unova, return one of two fixed eight-badge
 * lists chosen by a UnovaBadgeSet, and the set-aware helpers all build on that lookup. Every query
 * resolves suppliers with get(), so it relies on register() having pushed the queued entries into
 * the registry.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModItems {

    /**
     * Deferred register under the "pokebadges" namespace; every supplier below is only queued here
     * and becomes a registry entry once register() runs.
     */
    public static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create("pokebadges", class_7924.field_41197);

    /**
     * Item tag with the id pokebadges:badges, keyed to the same registry as ITEMS.
     */
    public static final class_6862<class_1792> BADGES_TAG = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("pokebadges", "badges")
    );

    /**
     * Registration-order list of every supplier made by badge(); BADGE_BOX is not in it. It must
     * stay declared above the badge fields, because static fields initialize top to bottom and
     * badge() would otherwise add to a still-null list and throw NullPointerException.
     */
    private static final List<RegistrySupplier<class_1792>> ORDERED_BADGES = new ArrayList<>();

    private ModItems() {}

    /**
     * Shorthand that passes index as the storage index too; every region except Unova uses it.
     */
    private static RegistrySupplier<class_1792> badge(String id, BadgeRegion region, int index, int regionSize) {
        return badge(id, region, index, index, regionSize);
    }

    /**
     * Passes index and storageIndex straight to BadgeItem. In the Unova entries the index values
     * repeat (TRIO and BASIC both 1, FREEZE and LEGEND both 7) while storage indexes 1 to 10 are
     * all distinct, which is why the two are separate parameters.
     */
    private static RegistrySupplier<class_1792> badge(
            String id,
            BadgeRegion region,
            int index,
            int storageIndex,
            int regionSize
    ) {
        // The BadgeItem is built lazily inside the supplier, so region and indexes are captured
        // now and used only when the register fires.
        RegistrySupplier<class_1792> reg =
                ITEMS.register(
                        id,
                        () ->
                                new BadgeItem(
                                        new class_1792.class_1793().method_7889(1),
                                        region,
                                        index,
                                        storageIndex,
                                        regionSize
                                )
                );
        // Appended after queueing, so ORDERED_BADGES matches field order: Kanto first, Paldea
        // last.
        ORDERED_BADGES.add(reg);
        return reg;
    }

    /**
     * Resolves ORDERED_BADGES in registration order, 68 badges in all (six regions of 8 plus
     * Unova's and Galar's 10), including both Unova sets unlike the per-region queries. The copy
     * is wrapped unmodifiable so callers cannot change it.
     */
    public static List<class_1792> orderedBadges() {
        List<class_1792> out = new ArrayList<>(ORDERED_BADGES.size());
        for (RegistrySupplier<class_1792> it : ORDERED_BADGES) out.add(it.get());
        return Collections.unmodifiableList(out);
    }

    /** Total number of badge slots across the UI regions. */
    public static int totalBadgeSlots() {
        // Defaults the Unova choice to BLACK_WHITE_2, the same default as the other
        // single-argument overloads.
        return totalBadgeSlots(UnovaBadgeSet.BLACK_WHITE_2);
    }

    /** Total number of badge slots across the UI regions. */
    public static int totalBadgeSlots(UnovaBadgeSet unovaBadgeSet) {
        // Sums per-region list sizes instead of counting ORDERED_BADGES, so Unova contributes 8
        // whichever set is chosen rather than all 10 registered; a region list holding KANTO and
        // GALAR, for instance, would give 8 + 10 = 18.
        int total = 0;
        for (BadgeRegion region : BadgeRegion.UI_REGIONS) {
            total += orderedBadgesForRegion(region, unovaBadgeSet).size();
        }
        return total;
    }

    /**
     * Pushes every entry queued on ITEMS, badges and badge box alike, into the registry; the query
     * methods resolve suppliers and so depend on this having happened.
     */
    public static void register() {
        ITEMS.register();
    }

    // Kanto
    public static final RegistrySupplier<class_1792> BOULDER_KANTO_BADGE =
            badge("boulder_kanto_badge", BadgeRegion.KANTO, 1, 8);

    public static final RegistrySupplier<class_1792> CASCADE_KANTO_BADGE =
            badge("cascade_kanto_badge", BadgeRegion.KANTO, 2, 8);

    public static final RegistrySupplier<class_1792> THUNDER_KANTO_BADGE =
            badge("thunder_kanto_badge", BadgeRegion.KANTO, 3, 8);

    public static final RegistrySupplier<class_1792> RAINBOW_KANTO_BADGE =
            badge("rainbow_kanto_badge", BadgeRegion.KANTO, 4, 8);

    public static final RegistrySupplier<class_1792> SOUL_KANTO_BADGE =
            badge("soul_kanto_badge", BadgeRegion.KANTO, 5, 8);

    public static final RegistrySupplier<class_1792> MARSH_KANTO_BADGE =
            badge("marsh_kanto_badge", BadgeRegion.KANTO, 6, 8);

    public static final RegistrySupplier<class_1792> VOLCANO_KANTO_BADGE =
            badge("volcano_kanto_badge", BadgeRegion.KANTO, 7, 8);

    public static final RegistrySupplier<class_1792> EARTH_KANTO_BADGE =
            badge("earth_kanto_badge", BadgeRegion.KANTO, 8, 8);

    // Johto
    public static final RegistrySupplier<class_1792> ZEPHYR_JOHTO_BADGE =
            badge("zephyr_johto_badge", BadgeRegion.JOHTO, 1, 8);

    public static final RegistrySupplier<class_1792> HIVE_JOHTO_BADGE =
            badge("hive_johto_badge", BadgeRegion.JOHTO, 2, 8);

    public static final RegistrySupplier<class_1792> PLAIN_JOHTO_BADGE =
            badge("plain_johto_badge", BadgeRegion.JOHTO, 3, 8);

    public static final RegistrySupplier<class_1792> FOG_JOHTO_BADGE =
            badge("fog_johto_badge", BadgeRegion.JOHTO, 4, 8);

    public static final RegistrySupplier<class_1792> STORM_JOHTO_BADGE =
            badge("storm_johto_badge", BadgeRegion.JOHTO, 5, 8);

    public static final RegistrySupplier<class_1792> MINERAL_JOHTO_BADGE =
            badge("mineral_johto_badge", BadgeRegion.JOHTO, 6, 8);

    public static final RegistrySupplier<class_1792> GLACIER_JOHTO_BADGE =
            badge("glacier_johto_badge", BadgeRegion.JOHTO, 7, 8);

    public static final RegistrySupplier<class_1792> RISING_JOHTO_BADGE =
            badge("rising_johto_badge", BadgeRegion.JOHTO, 8, 8);

    // Hoenn
    public static final RegistrySupplier<class_1792> STONE_HOENN_BADGE =
            badge("stone_hoenn_badge", BadgeRegion.HOENN, 1, 8);

    public static final RegistrySupplier<class_1792> KNUCKLE_HOENN_BADGE =
            badge("knuckle_hoenn_badge", BadgeRegion.HOENN, 2, 8);

    public static final RegistrySupplier<class_1792> DYNAMO_HOENN_BADGE =
            badge("dynamo_hoenn_badge", BadgeRegion.HOENN, 3, 8);

    public static final RegistrySupplier<class_1792> HEAT_HOENN_BADGE =
            badge("heat_hoenn_badge", BadgeRegion.HOENN, 4, 8);

    public static final RegistrySupplier<class_1792> BALANCE_HOENN_BADGE =
            badge("balance_hoenn_badge", BadgeRegion.HOENN, 5, 8);

    public static final RegistrySupplier<class_1792> FEATHER_HOENN_BADGE =
            badge("feather_hoenn_badge", BadgeRegion.HOENN, 6, 8);

    public static final RegistrySupplier<class_1792> MIND_HOENN_BADGE =
            badge("mind_hoenn_badge", BadgeRegion.HOENN, 7, 8);

    public static final RegistrySupplier<class_1792> RAIN_HOENN_BADGE =
            badge("rain_hoenn_badge", BadgeRegion.HOENN, 8, 8);

    // Sinnoh
    public static final RegistrySupplier<class_1792> COAL_SINNOH_BADGE =
            badge("coal_sinnoh_badge", BadgeRegion.SINNOH, 1, 8);

    public static final RegistrySupplier<class_1792> FOREST_SINNOH_BADGE =
            badge("forest_sinnoh_badge", BadgeRegion.SINNOH, 2, 8);

    public static final RegistrySupplier<class_1792> COBBLE_SINNOH_BADGE =
            badge("cobble_sinnoh_badge", BadgeRegion.SINNOH, 3, 8);

    public static final RegistrySupplier<class_1792> FEN_SINNOH_BADGE =
            badge("fen_sinnoh_badge", BadgeRegion.SINNOH, 4, 8);

    public static final RegistrySupplier<class_1792> RELIC_SINNOH_BADGE =
            badge("relic_sinnoh_badge", BadgeRegion.SINNOH, 5, 8);

    public static final RegistrySupplier<class_1792> MINE_SINNOH_BADGE =
            badge("mine_sinnoh_badge", BadgeRegion.SINNOH, 6, 8);

    public static final RegistrySupplier<class_1792> ICICLE_SINNOH_BADGE =
            badge("icicle_sinnoh_badge", BadgeRegion.SINNOH, 7, 8);

    public static final RegistrySupplier<class_1792> BEACON_SINNOH_BADGE =
            badge("beacon_sinnoh_badge", BadgeRegion.SINNOH, 8, 8);

    // Unova
    public static final RegistrySupplier<class_1792> TRIO_UNOVA_BADGE =
            badge("trio_unova_badge", BadgeRegion.UNOVA, 1, 1, 8);

    public static final RegistrySupplier<class_1792> BASIC_UNOVA_BADGE =
            badge("basic_unova_badge", BadgeRegion.UNOVA, 1, 2, 8);

    /**
     * TOXIC and WAVE take storage indexes 9 and 10, beyond the region size of 8; both appear only
     * in the BLACK_WHITE_2 list.
     */
    public static final RegistrySupplier<class_1792> TOXIC_UNOVA_BADGE =
            badge("toxic_unova_badge", BadgeRegion.UNOVA, 2, 9, 8);

    public static final RegistrySupplier<class_1792> INSECT_UNOVA_BADGE =
            badge("insect_unova_badge", BadgeRegion.UNOVA, 3, 3, 8);

    public static final RegistrySupplier<class_1792> BOLT_UNOVA_BADGE =
            badge("bolt_unova_badge", BadgeRegion.UNOVA, 4, 4, 8);

    public static final RegistrySupplier<class_1792> QUAKE_UNOVA_BADGE =
            badge("quake_unova_badge", BadgeRegion.UNOVA, 5, 5, 8);

    public static final RegistrySupplier<class_1792> JET_UNOVA_BADGE =
            badge("jet_unova_badge", BadgeRegion.UNOVA, 6, 6, 8);

    public static final RegistrySupplier<class_1792> FREEZE_UNOVA_BADGE =
            badge("freeze_unova_badge", BadgeRegion.UNOVA, 7, 7, 8);

    /**
     * LEGEND shares index 7 with FREEZE but is stored at 8; it is the one badge placed
     * last-but-one or last depending on the set, appearing in both lists.
     */
    public static final RegistrySupplier<class_1792> LEGEND_UNOVA_BADGE =
            badge("legend_unova_badge", BadgeRegion.UNOVA, 7, 8, 8);

    public static final RegistrySupplier<class_1792> WAVE_UNOVA_BADGE =
            badge("wave_unova_badge", BadgeRegion.UNOVA, 8, 10, 8);

    // Kalos
    public static final RegistrySupplier<class_1792> BUG_KALOS_BADGE =
            badge("bug_kalos_badge", BadgeRegion.KALOS, 1, 8);

    public static final RegistrySupplier<class_1792> CLIFF_KALOS_BADGE =
            badge("cliff_kalos_badge", BadgeRegion.KALOS, 2, 8);

    public static final RegistrySupplier<class_1792> RUMBLE_KALOS_BADGE =
            badge("rumble_kalos_badge", BadgeRegion.KALOS, 3, 8);

    public static final RegistrySupplier<class_1792> PLANT_KALOS_BADGE =
            badge("plant_kalos_badge", BadgeRegion.KALOS, 4, 8);

    public static final RegistrySupplier<class_1792> VOLTAGE_KALOS_BADGE =
            badge("voltage_kalos_badge", BadgeRegion.KALOS, 5, 8);

    public static final RegistrySupplier<class_1792> FAIRY_KALOS_BADGE =
            badge("fairy_kalos_badge", BadgeRegion.KALOS, 6, 8);

    public static final RegistrySupplier<class_1792> PSYCHIC_KALOS_BADGE =
            badge("psychic_kalos_badge", BadgeRegion.KALOS, 7, 8);

    public static final RegistrySupplier<class_1792> ICEBERG_KALOS_BADGE =
            badge("iceberg_kalos_badge", BadgeRegion.KALOS, 8, 8);

    // Galar
    public static final RegistrySupplier<class_1792> GRASS_GALAR_BADGE =
            badge("grass_galar_badge", BadgeRegion.GALAR, 1, 10);

    /**
     * Galar entries pass a region size of 10, the only region not using 8.
     */
    public static final RegistrySupplier<class_1792> WATER_GALAR_BADGE =
            badge("water_galar_badge", BadgeRegion.GALAR, 2, 10);

    public static final RegistrySupplier<class_1792> FIRE_GALAR_BADGE =
            badge("fire_galar_badge", BadgeRegion.GALAR, 3, 10);

    public static final RegistrySupplier<class_1792> FIGHTING_GALAR_BADGE =
            badge("fighting_galar_badge", BadgeRegion.GALAR, 4, 10);

    public static final RegistrySupplier<class_1792> GHOST_GALAR_BADGE =
            badge("ghost_galar_badge", BadgeRegion.GALAR, 5, 10);

    public static final RegistrySupplier<class_1792> FAIRY_GALAR_BADGE =
            badge("fairy_galar_badge", BadgeRegion.GALAR, 6, 10);

    public static final RegistrySupplier<class_1792> ROCK_GALAR_BADGE =
            badge("rock_galar_badge", BadgeRegion.GALAR, 7, 10);

    public static final RegistrySupplier<class_1792> ICE_GALAR_BADGE =
            badge("ice_galar_badge", BadgeRegion.GALAR, 8, 10);

    public static final RegistrySupplier<class_1792> DRAGON_GALAR_BADGE =
            badge("dragon_galar_badge", BadgeRegion.GALAR, 9, 10);

    public static final RegistrySupplier<class_1792> DARK_GALAR_BADGE =
            badge("dark_galar_badge", BadgeRegion.GALAR, 10, 10);

    // Paldea
    public static final RegistrySupplier<class_1792> BUG_PALDEA_BADGE =
            badge("bug_paldea_badge", BadgeRegion.PALDEA, 1, 8);

    public static final RegistrySupplier<class_1792> GRASS_PALDEA_BADGE =
            badge("grass_paldea_badge", BadgeRegion.PALDEA, 2, 8);

    public static final RegistrySupplier<class_1792> ELECTRIC_PALDEA_BADGE =
            badge("electric_paldea_badge", BadgeRegion.PALDEA, 3, 8);

    public static final RegistrySupplier<class_1792> WATER_PALDEA_BADGE =
            badge("water_paldea_badge", BadgeRegion.PALDEA, 4, 8);

    public static final RegistrySupplier<class_1792> NORMAL_PALDEA_BADGE =
            badge("normal_paldea_badge", BadgeRegion.PALDEA, 5, 8);

    public static final RegistrySupplier<class_1792> GHOST_PALDEA_BADGE =
            badge("ghost_paldea_badge", BadgeRegion.PALDEA, 6, 8);

    public static final RegistrySupplier<class_1792> PSYCHIC_PALDEA_BADGE =
            badge("psychic_paldea_badge", BadgeRegion.PALDEA, 7, 8);

    public static final RegistrySupplier<class_1792> ICE_PALDEA_BADGE =
            badge("ice_paldea_badge", BadgeRegion.PALDEA, 8, 8);

    /**
     * Registered directly on ITEMS rather than through badge(), so it stays out of ORDERED_BADGES
     * and every badge query.
     */
    public static final RegistrySupplier<class_1792> BADGE_BOX =
            ITEMS.register("badge_box", () -> new BadgeBoxItem(new class_1792.class_1793().method_7889(1)));

    /**
     * Uses BLACK_WHITE_2 for Unova; other regions are unaffected by the choice.
     */
    public static List<class_1792> orderedBadgesForRegion(BadgeRegion region) {
        return orderedBadgesForRegion(region, UnovaBadgeSet.BLACK_WHITE_2);
    }

    /**
     * Returns a region's badges in display order. Unova gets a fixed list for the chosen set,
     * eight long each: BLACK_WHITE_1 leaves out TOXIC and WAVE, BLACK_WHITE_2 leaves out TRIO and
     * FREEZE, and six badges sit in both. Other regions ignore unovaBadgeSet. A null set throws
     * NullPointerException from the switch when region is UNOVA.
     */
    public static List<class_1792> orderedBadgesForRegion(BadgeRegion region, UnovaBadgeSet unovaBadgeSet) {
        if (region == BadgeRegion.UNOVA) {
            return switch (unovaBadgeSet) {
                case BLACK_WHITE_1 -> List.of(
                        TRIO_UNOVA_BADGE.get(),
                        BASIC_UNOVA_BADGE.get(),
                        INSECT_UNOVA_BADGE.get(),
                        BOLT_UNOVA_BADGE.get(),
                        QUAKE_UNOVA_BADGE.get(),
                        JET_UNOVA_BADGE.get(),
                        FREEZE_UNOVA_BADGE.get(),
                        LEGEND_UNOVA_BADGE.get()
                );
                case BLACK_WHITE_2 -> List.of(
                        BASIC_UNOVA_BADGE.get(),
                        TOXIC_UNOVA_BADGE.get(),
                        INSECT_UNOVA_BADGE.get(),
                        BOLT_UNOVA_BADGE.get(),
                        QUAKE_UNOVA_BADGE.get(),
                        JET_UNOVA_BADGE.get(),
                        LEGEND_UNOVA_BADGE.get(),
                        WAVE_UNOVA_BADGE.get()
                );
            };
        }

        // Other regions: filter the registered badges by region, then sort; a region with no
        // registered badges yields an empty list.
        List<class_1792> out = new ArrayList<>();
        for (RegistrySupplier<class_1792> it : ORDERED_BADGES) {
            class_1792 item = it.get();
            // The instanceof filter is what makes the unchecked BadgeItem casts in the comparator
            // below hold.
            if (item instanceof BadgeItem bi && bi.region() == region) {
                out.add(item);
            }
        }

        // List.sort is stable, so badges with equal indexInRegion() keep registration order.
        out.sort(
                (a, b) -> {
                    // Both are BadgeItems due to filter above.
                    int idxA = ((BadgeItem) a).indexInRegion();
                    int idxB = ((BadgeItem) b).indexInRegion();
                    return Integer.compare(idxA, idxB);
                }
        );

        // Rebuilt on every call and wrapped so callers cannot mutate it.
        return Collections.unmodifiableList(out);
    }

    public static List<class_1792> compatibleBadgesForRegionSlot(BadgeRegion region, int slotIndex) {
        return compatibleBadgesForRegionSlot(region, slotIndex, UnovaBadgeSet.BLACK_WHITE_2);
    }

    /**
     * slotIndex is zero-based and the result holds at most one item: for KANTO, slot 0 yields the
     * boulder badge, while slot 8 or -1 yields an empty list.
     */
    public static List<class_1792> compatibleBadgesForRegionSlot(
            BadgeRegion region,
            int slotIndex,
            UnovaBadgeSet unovaBadgeSet
    ) {
        // The slot is resolved against the set-specific list, so Unova slot 0 is TRIO under
        // BLACK_WHITE_1 but BASIC under BLACK_WHITE_2.
        List<class_1792> ordered = orderedBadgesForRegion(region, unovaBadgeSet);
        if (slotIndex < 0 || slotIndex >= ordered.size()) return List.of();
        return List.of(ordered.get(slotIndex));
    }

    /**
     * Non-Unova badges count as active in either set; a Unova badge is active only if it is the
     * same instance (==) as an entry of that set's list, so TOXIC is active in BLACK_WHITE_2 but
     * not BLACK_WHITE_1.
     */
    public static boolean isBadgeActiveInRegionSet(BadgeItem badge, UnovaBadgeSet unovaBadgeSet) {
        if (badge.region() != BadgeRegion.UNOVA) {
            return true;
        }
        for (class_1792 item : orderedBadgesForRegion(BadgeRegion.UNOVA, unovaBadgeSet)) {
            if (item == badge) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a Unova badge listed in the given set and absent from the other: WAVE with
     * BLACK_WHITE_2 gives true, BASIC gives false since both lists hold it.
     */
    public static boolean isUnovaBadgeExclusiveToSet(BadgeItem badge, UnovaBadgeSet unovaBadgeSet) {
        return badge.region() == BadgeRegion.UNOVA
                && isBadgeActiveInRegionSet(badge, unovaBadgeSet)
                && !isBadgeActiveInRegionSet(badge, oppositeUnovaSet(unovaBadgeSet));
    }

    /**
     * Non-Unova badges and badges already in activeSet return activeSet unchanged; otherwise the
     * opposite set is returned without checking it, so TRIO with BLACK_WHITE_2 gives
     * BLACK_WHITE_1. All ten Unova badges here appear in at least one list, so the opposite set
     * does contain them.
     */
    public static UnovaBadgeSet inactiveUnovaBadgeSet(BadgeItem badge, UnovaBadgeSet activeSet) {
        if (badge.region() != BadgeRegion.UNOVA || isBadgeActiveInRegionSet(badge, activeSet)) {
            return activeSet;
        }
        return oppositeUnovaSet(activeSet);
    }

    /**
     * Gives the badge's one-based position in its region's list for the chosen set, matched by
     * identity: LEGEND gives 8 under BLACK_WHITE_1 and 7 under BLACK_WHITE_2. If the badge is
     * absent, as TOXIC is under BLACK_WHITE_1, it falls back to badge.indexInRegion().
     */
    public static int activeIndexInRegion(BadgeItem badge, UnovaBadgeSet unovaBadgeSet) {
        List<class_1792> badges = orderedBadgesForRegion(badge.region(), unovaBadgeSet);
        for (int i = 0; i < badges.size(); i++) {
            if (badges.get(i) == badge) {
                return i + 1;
            }
        }
        return badge.indexInRegion();
    }

    /**
     * Only BLACK_WHITE_1 maps to BLACK_WHITE_2; any other value, null included, maps to
     * BLACK_WHITE_1.
     */
    private static UnovaBadgeSet oppositeUnovaSet(UnovaBadgeSet set) {
        return set == UnovaBadgeSet.BLACK_WHITE_1 ? UnovaBadgeSet.BLACK_WHITE_2 : UnovaBadgeSet.BLACK_WHITE_1;
    }
}
