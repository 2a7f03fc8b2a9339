/*
 * Opens the badge box menu when the item is used: it reads two settings from the server config,
 * builds the main BadgeBoxPage from them, opens an extended menu carrying that page encoded with
 * BadgeBoxPage.STREAM_CODEC, then plays the open sound.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;

import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public final class BadgeBoxItem extends class_1792 {

    public BadgeBoxItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The menu and sound happen only where level.field_9236 is false and the player is a
        // class_3222.
        if (!level.field_9236 && player instanceof class_3222 sp) {

            boolean canTakeBadges =
                    PokeBadgesServerConfig.canWithdrawBadges(sp.method_51469().method_8503());

            UnovaBadgeSet unovaBadgeSet =
                    PokeBadgesServerConfig.unovaBadgeSet(sp.method_51469().method_8503());

            BadgeBoxPage page = BadgeBoxPage.main(
                    canTakeBadges,
                    unovaBadgeSet
            );

            // The same page goes to the provider and into the buffer written with the open
            // request.
            MenuRegistry.openExtendedMenu(
                    sp,
                    new BadgeBoxMenuProvider(page),
                    buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, page)
            );

            sp.method_17356(
                    ModSounds.BADGEBOX_OPEN.get(),
                    class_3419.field_15248,
                    1.0F,
                    1.0F
            );
        }

        // The result returns the held stack unchanged.
        return class_1271.method_29237(stack, level.field_9236);
    }
}
