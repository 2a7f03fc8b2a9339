/*
 * Describes which badge-box page to open: MAIN or REGION, the region, whether badges may be taken
 * out, and the active Unova badge set. The factory methods fill in the type, and StreamCodec
 * writes and reads the four fields so a menu can be rebuilt from the extended-menu buffer.
 */
package net.alrinix.pokebadges;

import net.minecraft.class_2540;

public record BadgeBoxPage(
        Type type,
        BadgeRegion region,
        boolean canTakeBadges,
        UnovaBadgeSet unovaBadgeSet
) {

    public enum Type {
        MAIN,
        REGION
    }

    /**
     * The overloads without a set use BLACK_WHITE_2.
     */
    public static BadgeBoxPage main(boolean canTakeBadges) {
        return main(canTakeBadges, UnovaBadgeSet.BLACK_WHITE_2);
    }

    public static BadgeBoxPage main(boolean canTakeBadges, UnovaBadgeSet unovaBadgeSet) {
        // MAIN pages built here still carry KANTO, so the codec always has a region to write.
        return new BadgeBoxPage(Type.MAIN, BadgeRegion.KANTO, canTakeBadges, unovaBadgeSet);
    }

    public static BadgeBoxPage region(BadgeRegion region, boolean canTakeBadges) {
        return region(region, canTakeBadges, UnovaBadgeSet.BLACK_WHITE_2);
    }

    public static BadgeBoxPage region(BadgeRegion region, boolean canTakeBadges, UnovaBadgeSet unovaBadgeSet) {
        return new BadgeBoxPage(Type.REGION, region, canTakeBadges, unovaBadgeSet);
    }

    /**
     * Minimal NeoForge-style STREAM_CODEC, used with MenuRegistry.openExtendedMenu(...)
     */
    public static final StreamCodec STREAM_CODEC = new StreamCodec();

    /**
     * decode must read in the order encode writes: type, region, canTakeBadges, Unova set.
     * Changing one side alone would misread every later field.
     */
    public static final class StreamCodec {
        public void encode(class_2540 buf, BadgeBoxPage page) {
            buf.method_10817(page.type);
            buf.method_10817(page.region);
            buf.method_52964(page.canTakeBadges);
            buf.method_10817(page.unovaBadgeSet);
        }

        public BadgeBoxPage decode(class_2540 buf) {
            Type t = buf.method_10818(Type.class);
            BadgeRegion r = buf.method_10818(BadgeRegion.class);
            boolean canTakeBadges = buf.readBoolean();
            UnovaBadgeSet unovaBadgeSet = buf.method_10818(UnovaBadgeSet.class);
            return new BadgeBoxPage(t, r, canTakeBadges, unovaBadgeSet);
        }
    }
}
