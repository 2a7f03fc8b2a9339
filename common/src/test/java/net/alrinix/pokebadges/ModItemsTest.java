/*
 * Tests ModItems once the static registries have been filled by a single PokeBadges.init call. The
 * tests check the badge count and the badge box's registry entry, and the slot layout of every
 * region. They also check how the two Unova badge sets each choose eight badges, and that each
 * slot accepts one compatible badge or none. The helpers b and items unwrap registry suppliers
 * into items.
 */
package net.alrinix.pokebadges;

import static net.alrinix.pokebadges.BadgeRegion.*;
import static net.alrinix.pokebadges.ModItems.*;
import static net.alrinix.pokebadges.UnovaBadgeSet.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModItemsTest {
    private static boolean initialised;

    /** Fills the static registries, which refuse a second registration. */
    @BeforeAll
    static synchronized void init() {
        if (!initialised) PokeBadges.init();
        initialised = true;
    }

    private static BadgeItem b(RegistrySupplier<class_1792> badge) { return (BadgeItem) badge.get(); }

    private static List<class_1792> items(List<RegistrySupplier<class_1792>> badges) {
        return badges.stream().map(RegistrySupplier::get).toList();
    }

    @Test
    void registersTheBadgesAndTheBadgeBox() {
        // The two Unova sets together hold ten distinct badges but fill only eight slots, so 66
        // slots plus 2 extra badges gives 68.
        assertEquals(68, orderedBadges().stream().distinct().count());
        assertSame(BADGE_BOX.get(), class_7923.field_41178
                .method_17966(class_2960.method_60655("pokebadges", "badge_box")).orElseThrow());
        assertFalse(orderedBadges().contains(BADGE_BOX.get()));
    }

    @Test
    void regionsHaveEightSlotsGalarTenInOrder() {
        for (BadgeRegion region : UI_REGIONS) {
            List<class_1792> list = orderedBadgesForRegion(region, BLACK_WHITE_1);
            assertEquals(region == GALAR ? 10 : 8, list.size());
            for (int i = 0; i < list.size(); i++) {
                assertEquals(region, ((BadgeItem) list.get(i)).region());
                // Unova is skipped because its slot positions depend on the badge set, as shown
                // below where LEGEND sits at 8 under BLACK_WHITE_1 and at 7 under BLACK_WHITE_2.
                if (region != UNOVA) assertEquals(i + 1, ((BadgeItem) list.get(i)).indexInRegion());
            }
        }
        // Seven regions of 8 slots plus Galar's 10 gives 66.
        assertEquals(66, totalBadgeSlots());
    }

    @Test
    void unovaSetsChooseTheirEightBadges() {
        assertEquals(items(List.of(TRIO_UNOVA_BADGE, BASIC_UNOVA_BADGE, INSECT_UNOVA_BADGE, BOLT_UNOVA_BADGE,
                QUAKE_UNOVA_BADGE, JET_UNOVA_BADGE, FREEZE_UNOVA_BADGE, LEGEND_UNOVA_BADGE)),
                orderedBadgesForRegion(UNOVA, BLACK_WHITE_1));
        // Without a set argument, the list is the one containing TOXIC and WAVE, which are the
        // badges checked below as active only in BLACK_WHITE_2.
        assertEquals(items(List.of(BASIC_UNOVA_BADGE, TOXIC_UNOVA_BADGE, INSECT_UNOVA_BADGE, BOLT_UNOVA_BADGE,
                QUAKE_UNOVA_BADGE, JET_UNOVA_BADGE, LEGEND_UNOVA_BADGE, WAVE_UNOVA_BADGE)),
                orderedBadgesForRegion(UNOVA));
        assertEquals(8, activeIndexInRegion(b(LEGEND_UNOVA_BADGE), BLACK_WHITE_1));
        assertEquals(7, activeIndexInRegion(b(LEGEND_UNOVA_BADGE), BLACK_WHITE_2));
        assertEquals(8, activeIndexInRegion(b(WAVE_UNOVA_BADGE), BLACK_WHITE_1)); // not in the set: own index

        for (var only1 : List.of(TRIO_UNOVA_BADGE, FREEZE_UNOVA_BADGE)) {
            assertTrue(isBadgeActiveInRegionSet(b(only1), BLACK_WHITE_1));
            assertFalse(isBadgeActiveInRegionSet(b(only1), BLACK_WHITE_2));
            // For a badge not active in the given set, inactiveUnovaBadgeSet returns the set where
            // it is active. For a badge active in both sets, including a non-Unova badge such as
            // BOULDER, it returns the given set unchanged.
            assertEquals(BLACK_WHITE_1, inactiveUnovaBadgeSet(b(only1), BLACK_WHITE_2));
        }
        for (var only2 : List.of(TOXIC_UNOVA_BADGE, WAVE_UNOVA_BADGE)) {
            assertFalse(isBadgeActiveInRegionSet(b(only2), BLACK_WHITE_1));
            assertEquals(BLACK_WHITE_2, inactiveUnovaBadgeSet(b(only2), BLACK_WHITE_1));
        }
        for (var both : List.of(BASIC_UNOVA_BADGE, LEGEND_UNOVA_BADGE, BOULDER_KANTO_BADGE)) {
            for (UnovaBadgeSet set : UnovaBadgeSet.values()) {
                assertTrue(isBadgeActiveInRegionSet(b(both), set));
                assertEquals(set, inactiveUnovaBadgeSet(b(both), set));
            }
        }
    }

    @Test
    void slotGivesOneCompatibleBadgeOrNone() {
        assertEquals(List.of(TRIO_UNOVA_BADGE.get()), compatibleBadgesForRegionSlot(UNOVA, 0, BLACK_WHITE_1));
        assertEquals(List.of(BASIC_UNOVA_BADGE.get()), compatibleBadgesForRegionSlot(UNOVA, 0));
        assertEquals(List.of(DARK_GALAR_BADGE.get()), compatibleBadgesForRegionSlot(GALAR, 9));
        // A slot index outside the region's range gives an empty list instead of an error, both
        // past the end and below zero.
        assertEquals(List.of(), compatibleBadgesForRegionSlot(GALAR, 10));
        assertEquals(List.of(), compatibleBadgesForRegionSlot(KANTO, 8));
        assertEquals(List.of(), compatibleBadgesForRegionSlot(KANTO, -1));
    }
}
