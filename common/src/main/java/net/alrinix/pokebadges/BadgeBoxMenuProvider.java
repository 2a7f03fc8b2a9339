/*
 * Supplies the title and the BadgeBoxMenu for one BadgeBoxPage. BadgeBoxMenu creates a new
 * provider every time it opens another page.
 */
package net.alrinix.pokebadges;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3908;

public final class BadgeBoxMenuProvider implements class_3908 {
    private final BadgeBoxPage page;

    public BadgeBoxMenuProvider(BadgeBoxPage page) {
        this.page = page;
    }

    public BadgeBoxPage page() { return page; }

    @Override
    public class_2561 method_5476() {
        return switch (page.type()) {
            case MAIN -> class_2561.method_43471("screen.pokebadges.badgebox");
            // REGION titles pass the region's translated name as the argument, while MAIN titles
            // use a fixed key with no argument.
            case REGION -> class_2561.method_43469("screen.pokebadges.badgebox_region", page.region().displayName());
        };
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
        return new BadgeBoxMenu(syncId, inv, page);
    }
}
