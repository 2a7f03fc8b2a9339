/*
 * Handles an open-badge-box request on the server. It requires the player to carry a Badgebox
 * somewhere and to be looking at their own inventory menu or another badge box page. It then opens
 * the main page with the server's withdraw and Unova settings and plays the open sound. The Curios
 * and Accessories checks go through reflection, so neither mod is needed to compile or run. Any
 * reflective error counts as the item not being equipped.
 */
package net.alrinix.pokebadges.network;

import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.MenuRegistry;

import java.lang.reflect.Method;
import java.util.Optional;

import net.alrinix.pokebadges.BadgeBoxMenu;
import net.alrinix.pokebadges.BadgeBoxMenuProvider;
import net.alrinix.pokebadges.BadgeBoxPage;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.ModSounds;
import net.alrinix.pokebadges.UnovaBadgeSet;
import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public final class OpenBadgeBoxHandler {

    private OpenBadgeBoxHandler() {}

    public static void handle(class_3222 player) {
        if (!playerHasBadgeBoxAnywhere(player)) {
            // Player doesn't carry a Badgebox — silently ignore the keypress.
            return;
        }

        // Only open from the player's own inventory menu or from another badge box page.
        if (!(player.field_7512 instanceof class_1723) && !(player.field_7512 instanceof BadgeBoxMenu)) {
            return;
        }

        // Both settings are read from the server config at the moment the menu opens and passed
        // into the page, so a config change only affects pages opened later.
        boolean canTakeBadges = PokeBadgesServerConfig.canWithdrawBadges(player.method_51469().method_8503());
        UnovaBadgeSet unovaBadgeSet =
                PokeBadgesServerConfig.unovaBadgeSet(player.method_51469().method_8503());
        BadgeBoxPage page = BadgeBoxPage.main(canTakeBadges, unovaBadgeSet);
        // The same page object goes to the server-side menu provider and is also written to the
        // extra data buffer with BadgeBoxPage.STREAM_CODEC. This way the client side gets
        // identical page settings.
        MenuRegistry.openExtendedMenu(
                player,
                new BadgeBoxMenuProvider(page),
                buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, page)
        );

        player.method_17356(
                ModSounds.BADGEBOX_OPEN.get(),
                class_3419.field_15248,
                1f, 1f);
    }

    /**
     * Checks the main hand, then the off hand, then every inventory index from 0 to method_5439()
     * - 1, and finally the optional mods, but only if they are loaded. It returns true at the
     * first match.
     */
    public static boolean playerHasBadgeBoxAnywhere(class_3222 player) {
        class_1792 badgeBox = ModItems.BADGE_BOX.get();
        if (player.method_5998(class_1268.field_5808).method_31574(badgeBox)) return true;
        if (player.method_5998(class_1268.field_5810).method_31574(badgeBox)) return true;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_31574(badgeBox)) return true;
        }
        if (Platform.isModLoaded("curios")){
            if (tryHasEquippedInCurios(player, badgeBox)) return true;
        }
        if (Platform.isModLoaded("accessories")){
            if (tryHasEquippedInAccessories(player, badgeBox)) return true;
        }
        return false;
    }

    /**
     * Gets the Curios helper from CuriosApi.getCuriosHelper and counts a present Optional from
     * findFirstCurio as equipped. A null helper, a result that is not an Optional, or any thrown
     * error gives false.
     */
    private static boolean tryHasEquippedInCurios(class_1309 entity, class_1792 item) {
        try {
            Class<?> curiosApiCls = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosHelper = curiosApiCls.getMethod("getCuriosHelper");
            Object helper = getCuriosHelper.invoke(null);
            if (helper == null) return false;

            // Look up findFirstCurio(entity, item) on the Curios helper
            Method findFirstCurio =
                    helper.getClass().getMethod("findFirstCurio", class_1309.class, class_1792.class);
            Object res = findFirstCurio.invoke(helper, entity, item);
            if (!(res instanceof Optional<?> optional)) return false;
            return optional.isPresent();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Gets the Accessories capability for the entity and tries isEquipped(item) first. If that
     * method is missing or returns something other than a Boolean, it falls back to
     * getFirstEquipped(item).
     */
    private static boolean tryHasEquippedInAccessories(class_1309 entity, class_1792 item) {
        try {
            Class<?> capCls = Class.forName("io.wispforest.accessories.api.AccessoriesCapability");
            Method get = capCls.getMethod("get", class_1309.class);
            Object cap = get.invoke(null, entity);
            if (cap == null) return false;

            // Try common boolean signature isEquipped(item)
            try {
                Method isEquipped = cap.getClass().getMethod("isEquipped", class_1792.class);
                Object res = isEquipped.invoke(cap, item);
                if (res instanceof Boolean b) return b;
            } catch (NoSuchMethodException ignored) {}

            // Fall back to getFirstEquipped(item), which may return a stack, an Optional or a wrapper
            Method getFirstEquipped =
                    cap.getClass().getMethod("getFirstEquipped", class_1792.class);
            Object res = getFirstEquipped.invoke(cap, item);
            if (res == null) return false;

            // A returned stack counts only if it is not empty. An Optional counts if its value is
            // a non-empty stack, or if it holds any non-null value that is not a stack.
            if (res instanceof class_1799 firstStack) {
                return !firstStack.method_7960();
            }

            if (res instanceof Optional<?> optional) {
                Object value = optional.orElse(null);
                if (value instanceof class_1799 valueStack) {
                    return !valueStack.method_7960();
                }
                return value != null;
            }

            // If a stack-like wrapper object is returned, treat any non-null non-empty stack as present.
            try {
                Method stackMethod = res.getClass().getMethod("stack");
                Object stack = stackMethod.invoke(res);
                if (stack instanceof class_1799 stackItem) {
                    return !stackItem.method_7960();
                }
            } catch (NoSuchMethodException ignored) {}

            // A non-null result that has no stack() method, or whose stack() returns something
            // other than a stack, counts as equipped.
            return true;
        } catch (Throwable ignored) {
            // Any reflective failure gives false, including a missing getFirstEquipped or a
            // missing capability class.
            return false;
        }
    }
}
