/*
 * Checks BadgeRegion's static helpers: the fixed UI order of the eight regions, next and prev
 * cycling through that order with wrap-around, how null is handled, and lookups by id and by UI
 * index.
 */
package net.alrinix.pokebadges;

import static net.alrinix.pokebadges.BadgeRegion.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class BadgeRegionTest {
    @Test
    void nextAndPrevFollowTheUiOrderAndWrap() {
        assertEquals(List.of(KANTO, JOHTO, HOENN, SINNOH, UNOVA, KALOS, GALAR, PALDEA), UI_REGIONS);
        for (int i = 0; i < UI_REGIONS.size(); i++) {
            BadgeRegion next = next(UI_REGIONS.get(i));
            assertEquals(UI_REGIONS.get((i + 1) % 8), next); // Paldea -> Kanto
            assertEquals(UI_REGIONS.get(i), prev(next));
        }
    }

    @Test
    void unknownCurrentCountsAsKanto() {
        // A null current region is treated as KANTO, so next gives JOHTO and prev gives PALDEA.
        assertEquals(JOHTO, next(null));
        assertEquals(PALDEA, prev(null));
    }

    @Test
    void lookups() {
        // Id lookup ignores letter case; an unknown id or null gives null.
        assertEquals(GALAR, byId("GaLaR"));
        assertNull(byId("orre"));
        assertNull(byId(null));
        assertEquals(KANTO, uiFromIndex(0));
        assertEquals(PALDEA, uiFromIndex(7));
        assertNull(uiFromIndex(-1));
        assertNull(uiFromIndex(8));
    }
}
