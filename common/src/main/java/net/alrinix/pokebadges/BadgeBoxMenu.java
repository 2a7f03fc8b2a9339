/*
 * Builds the badge box's container menu and handles its buttons and shift-clicks on the server.
 * The constructor reads a BadgeBoxPage. A REGION page gets one StrictBadgeSlot per badge of its
 * region, backed by the player's BadgeBoxSavedData through BadgeBoxRegionContainer when the player
 * is a class_3222. Every page then gets the 27 main-inventory and 9 hotbar slots. Button ids never
 * change the page in place: each accepted id opens a fresh menu through BadgeBoxMenuProvider, with
 * the page written by BadgeBoxPage.STREAM_CODEC. The shift-click handler takes a badge out,
 * deposits a badge through BadgeService, or moves stacks between the main inventory and the
 * hotbar, and relies on badge slots holding the lowest slot indices.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.alrinix.pokebadges.api.BadgeActionSource;
import net.alrinix.pokebadges.api.BadgeOperationResult;
import net.alrinix.pokebadges.client.BadgeBoxLayout;
import net.alrinix.pokebadges.menu.StrictBadgeSlot;
import net.alrinix.pokebadges.network.OpenBadgeBoxHandler;
import net.alrinix.pokebadges.service.BadgeService;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Badge box menu:
 *  - page MAIN: no badge slots
 *  - page REGION: badge slots (as many as the region has in unovaBadgeSet)
 *
 * IMPORTANT:
 * - While the menu is open, it closes as soon as the player no longer
 *   carries a badge box.
 */
public final class BadgeBoxMenu extends class_1703 {

    // Home button
    public static final int BTN_OPEN_MAIN = 1;
    /**
     * Region buttons use ids from 100 up to 100 + UI_REGIONS.size() - 1. With eight UI regions
     * that is 100..107, and id 104 maps to index 4, UNOVA.
     */
    public static final int BTN_OPEN_REGION_BASE = 100; // +index (Kanto=0 .. Paldea=7) (UI)

    // Navigation between regions
    public static final int BTN_PREV_REGION = 200;
    public static final int BTN_NEXT_REGION = 201;

    private final BadgeBoxPage page;
    private final BadgeRegion region;
    /**
     * Taken from the page and passed to every page opened from this menu, so the permission
     * carries over while navigating.
     */
    private final boolean canTakeBadges;
    /**
     * Filled only for REGION pages. Its size is the number of leading slot indices that
     * method_7601 treats as badge slots.
     */
    private final List<StrictBadgeSlot> badgeSlots = new ArrayList<>();

    public BadgeBoxMenu(int syncId, class_1661 inv, BadgeBoxPage page) {
        super(ModMenuTypes.BADGE_BOX_MENU.get(), syncId);
        this.page = page;
        this.region = page.region();
        this.canTakeBadges = page.canTakeBadges();

        // Badge slots (REGION pages only)
        if (page.type() == BadgeBoxPage.Type.REGION) {
            // The region's badges in slot order for the page's Unova set. Every slot gets this
            // same list.
            List<class_1792> ordered = ModItems.orderedBadgesForRegion(region, page.unovaBadgeSet());
            int slotCount = ordered.size();
            // An empty list still yields eight slots, so the layout lookup and the slot loop below
            // have a count to work with.
            if (slotCount <= 0) slotCount = 8;

            class_1263 container;
            // When the player's level has field_9236 set, a plain class_1277 of slotCount is used.
            // A class_3222 player gets a container backed by their saved badge box for this region
            // and Unova set, and any other player falls back to class_1277.
            if (inv.field_7546.method_37908().field_9236) {
                container = new class_1277(slotCount);
            } else if (inv.field_7546 instanceof class_3222 sp) {
                class_3218 level = sp.method_51469();
                BadgeBoxSavedData data = BadgeBoxSavedData.get(level);
                BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(sp.method_5667());
                container = new BadgeBoxRegionContainer(region, box, data, sp, page.unovaBadgeSet());
            } else {
                container = new class_1277(slotCount);
            }

            // The layout arrays hold x,y pairs, so slot i reads entries 2i and 2i+1; slot 3, for
            // example, reads entries 6 and 7. A count of exactly 10 picks the ten-slot layout, and
            // any other count picks the eight-slot one.
            int[] xy = (slotCount == 10)
                    ? BadgeBoxLayout.REGION_BADGE_SLOTS_10
                    : BadgeBoxLayout.REGION_BADGE_SLOTS_8;

            for (int i = 0; i < slotCount; i++) {
                int x = xy[i * 2];
                int y = xy[i * 2 + 1];
                StrictBadgeSlot slot = new StrictBadgeSlot(container, i, x, y, ordered, region, canTakeBadges, page.unovaBadgeSet());
                badgeSlots.add(slot);
                // Badge slots are added before the player inventory, so they take indices 0 to
                // slotCount - 1, as method_7601 assumes.
                this.method_7621(slot);
            }
        }

        addPlayerInventory(inv);
    }

    /**
     * Adds 36 player slots on an 18-pixel grid: main-inventory indices 9..35 in three rows
     * starting at y 89, then hotbar indices 0..8. For example, row 1, column 2 maps to inventory
     * index 20 at x 44, y 107.
     */
    private void addPlayerInventory(class_1661 inv) {
        int left = 8;
        int top = 89;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(inv, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        // The hotbar sits 58 pixels below the first main row, which is 4 pixels more than the
        // three 18-pixel rows take, putting it at y 147.
        int hotbarY = top + 58;
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(inv, col, left + col * 18, hotbarY));
        }
    }

    public BadgeBoxPage page() { return page; }

    public BadgeRegion region() { return region; }

    public List<StrictBadgeSlot> badgeSlots() { return badgeSlots; }

    public boolean canTakeBadges() { return canTakeBadges; }

    /**
     * Only a class_3222 player is checked. If OpenBadgeBoxHandler finds no badge box on them, the
     * menu is closed when it is still their open menu (field_7512 == this), and false is returned.
     * Every other player gets true.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        // Server: without a badge box anywhere, the menu is closed.
        if (player instanceof class_3222 sp) {
            boolean valid = OpenBadgeBoxHandler.playerHasBadgeBoxAnywhere(sp);
            if (!valid && sp.field_7512 == this) {
                sp.method_7346();
            }
            return valid;
        }
        return true;
    }

    /**
     * Does nothing unless the player is a class_3222, returning false. Each accepted id opens a
     * new menu that keeps canTakeBadges and the Unova set. Returns true for handled ids, including
     * a region id whose lookup yields null, and false for any other id.
     */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (!(player instanceof class_3222 sp)) return false;

        // Opens the page and also writes it into the extended-menu buffer, so the page can be
        // rebuilt with STREAM_CODEC.decode on the other side.
        Consumer<BadgeBoxPage> open = (pageToOpen) -> {
            MenuRegistry.openExtendedMenu(
                    sp,
                    new BadgeBoxMenuProvider(pageToOpen),
                    buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, pageToOpen)
            );
        };

        if (id == BTN_OPEN_MAIN) {
            open.accept(BadgeBoxPage.main(canTakeBadges, page.unovaBadgeSet()));
            return true;
        }

        int maxRegionBtn = BTN_OPEN_REGION_BASE + BadgeRegion.UI_REGIONS.size();
        if (id >= BTN_OPEN_REGION_BASE && id < maxRegionBtn) {
            int idx = id - BTN_OPEN_REGION_BASE;
            BadgeRegion r = BadgeRegion.uiFromIndex(idx);
            if (r == null) return true;
            open.accept(BadgeBoxPage.region(r, canTakeBadges, page.unovaBadgeSet()));
            return true;
        }

        // Previous and next only work on REGION pages and wrap around the UI order; for example,
        // next from PALDEA opens KANTO.
        if (page.type() == BadgeBoxPage.Type.REGION) {
            if (id == BTN_PREV_REGION) {
                open.accept(BadgeBoxPage.region(BadgeRegion.prevUi(region), canTakeBadges, page.unovaBadgeSet()));
                return true;
            }
            if (id == BTN_NEXT_REGION) {
                open.accept(BadgeBoxPage.region(BadgeRegion.nextUi(region), canTakeBadges, page.unovaBadgeSet()));
                return true;
            }
        }
        return false;
    }

    /**
     * Shift-click handler. Slots run: badge slots, then 27 main-inventory slots, then 9 hotbar
     * slots. With 8 badge slots that is 0..7, 8..34 and 35..43. Returns the pre-click copy when
     * something happened, otherwise the empty stack. It returns at once when the player's level
     * has field_9236 set.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (player.method_37908().field_9236) return class_1799.field_8037;

        class_1735 slot = field_7761.get(index);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 stack = slot.method_7677();
        // The copy is taken before anything moves, so the returned stack shows what the slot held
        // before the click.
        class_1799 original = stack.method_7972();

        int badgeCount = badgeSlots.size();
        int playerInvStart = badgeCount;
        int playerInvEnd = this.field_7761.size();
        
        int mainInvStart = playerInvStart;
        int mainInvEnd = playerInvStart + 27;
        int hotbarStart = playerInvStart + 27;
        int hotbarEnd = playerInvEnd;

        // Taking badges out (REGION pages only)
        if (index < badgeCount && slot instanceof StrictBadgeSlot) {
            // A badge slot gives up one item per click. When canTakeBadges is false, a class_3222
            // player is sent the badge_take_disabled message and nothing moves.
            if (!canTakeBadges) {
                if (player instanceof class_3222 sp){
                    sp.method_7353(class_2561.method_43471("actionbar.pokebadges.badge_take_disabled"), true);
                }
                return class_1799.field_8037;
            }
            class_1799 extracted = slot.method_7671(1);
            if (extracted.method_7960()) return class_1799.field_8037;

            // The single extracted badge is offered to the whole player range with method_7616. If
            // that fails, it is put back into the badge slot so it is not lost.
            if (!method_7616(extracted, playerInvStart, playerInvEnd, true)) {
                slot.method_7673(extracted);
                return class_1799.field_8037;
            }

            slot.method_7668();
            if (player instanceof class_3222 sp) {
                sp.method_17356(ModSounds.BADGE_OUT.get(), class_3419.field_15248, 1.0f, 1.0f);
            }
            return original;
        }

        // Shift from the inventory -> deposit the badge in its region (the raw item is not moved)
        if (player instanceof class_3222 sp && stack.method_7909() instanceof BadgeItem badgeItem) {
            // A badge clicked in the player inventory is deposited through BadgeService instead of
            // being moved between slots. A badge inactive for the page's Unova set is refused with
            // a message that names both set labels.
            BadgeRegion badgeRegion = badgeItem.region();
            if (!ModItems.isBadgeActiveInRegionSet(badgeItem, page.unovaBadgeSet())) {
                sp.method_7353(class_2561.method_43469(
                        "actionbar.pokebadges.badge_disabled_by_unova_mode",
                        ModItems.inactiveUnovaBadgeSet(badgeItem, page.unovaBadgeSet()).label(),
                        page.unovaBadgeSet().label()
                ), true);
                return class_1799.field_8037;
            }
            // Any result other than SUCCESS ends the click with the empty stack and no message
            // from here.
            BadgeOperationResult result = BadgeService.depositBadge(sp, stack, BadgeActionSource.MANUAL_DEPOSIT);
            if (result != BadgeOperationResult.SUCCESS) return class_1799.field_8037;

            sp.method_7353(class_2561.method_43469(
                    "actionbar.pokebadges.badge_added",
                    class_2561.method_43471("region.pokebadges." + badgeRegion.id())
            ), true);

            // Written back as the empty stack if the deposit left it empty; otherwise the slot
            // gets method_7668, as in the plain shift path.
            if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
            else slot.method_7668();

            this.method_7623();
            // method_7623 runs before any new page opens. If the page already shows the badge's
            // region, the menu stays. Otherwise that region's page opens; for example, depositing
            // a Johto badge from the MAIN page opens the Johto page.
            if (page.type() == BadgeBoxPage.Type.REGION && region == badgeRegion) {
                return original;
            }

            MenuRegistry.openExtendedMenu(
                    sp,
                    new BadgeBoxMenuProvider(BadgeBoxPage.region(badgeRegion, canTakeBadges, page.unovaBadgeSet())),
                    buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, BadgeBoxPage.region(badgeRegion, canTakeBadges, page.unovaBadgeSet()))
            );
            return original;
        }

        // Normal player inventory shift behavior
        if (index >= mainInvStart && index < mainInvEnd) {
            // Main-inventory stacks go to the hotbar, and hotbar stacks go to the main inventory.
            // Any other index, such as a badge slot that is not a StrictBadgeSlot, moves nothing.
            if (!method_7616(stack, hotbarStart, hotbarEnd, false)) return class_1799.field_8037;
        } else if (index >= hotbarStart && index < hotbarEnd) {
            if (!method_7616(stack, mainInvStart, mainInvEnd, false)) return class_1799.field_8037;
        } else {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();

        return original;
    }
}
