package net.alrinix.pokebadges.client;

import java.util.EnumMap;
import java.util.Map;

import net.alrinix.pokebadges.BadgeRegion;

/**
 * Positions inside the 176x171 badge box GUI, relative to its top-left corner. The title sits at
 * y 4, the inventory label at y 76 and the player inventory from y 89, so everything here stays
 * between y 14 and y 74.
 */
public final class BadgeBoxLayout {
    /** x,y pairs of the badge slots for an 8-badge region: two rows of four. */
    public static final int[] REGION_BADGE_SLOTS_8 = {
            44, 18, 68, 18, 92, 18, 116, 18,
            44, 40, 68, 40, 92, 40, 116, 40
    };

    /** x,y pairs of the badge slots for a 10-badge region: two rows of five. */
    public static final int[] REGION_BADGE_SLOTS_10 = {
            32, 18, 56, 18, 80, 18, 104, 18, 128, 18,
            32, 40, 56, 40, 80, 40, 104, 40, 128, 40
    };

    /** Region buttons of the MAIN page, 24x24, two rows of four in UI order. */
    public static final Map<BadgeRegion, Rect> MAIN_REGION_BUTTONS = new EnumMap<>(BadgeRegion.class);

    public static final Rect BTN_LEFT = new Rect(8, 62, 16, 12);
    public static final Rect BTN_HOME = new Rect(80, 62, 16, 12);
    public static final Rect BTN_RIGHT = new Rect(152, 62, 16, 12);

    static {
        for (int i = 0; i < BadgeRegion.UI_REGIONS.size(); i++) {
            MAIN_REGION_BUTTONS.put(BadgeRegion.UI_REGIONS.get(i), new Rect(28 + (i % 4) * 32, 16 + (i / 4) * 30, 24, 24));
        }
    }

    private BadgeBoxLayout() {
    }

    public record Rect(int x, int y, int w, int h) {
        public boolean contains(int px, int py) {
            return px >= x && px < x + w && py >= y && py < y + h;
        }
    }
}
