/*
 * Draws a fixed-size badge box container screen with two page kinds: a main page of region buttons
 * and region pages with home, previous and next buttons. The background pass draws the page
 * texture, hover overlays under the cursor and silhouettes of missing badges. Left clicks on
 * buttons become menu button ids sent through sendButton. Before each page switch the window
 * cursor position goes into static fields, and the next instance's init puts the cursor back
 * there. Tooltips are built per slot kind, and a close sound plays only when the box is really
 * left.
 */
package net.alrinix.pokebadges.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.alrinix.pokebadges.BadgeBoxMenu;
import net.alrinix.pokebadges.BadgeBoxPage;
import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.ModSounds;
import net.alrinix.pokebadges.badges.BadgeMeta;
import net.alrinix.pokebadges.badges.BadgeMetas;
import net.alrinix.pokebadges.menu.StrictBadgeSlot;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_465;
import org.lwjgl.glfw.GLFW;

/**
 * Badge box screen with hover layers and UI sounds.
 */
public final class BadgeBoxScreen extends class_465<BadgeBoxMenu> {

    /** Set on a page switch so the next screen instance restores the cursor position. */
    private static boolean PENDING_RESTORE = false;
    /**
     * Window cursor coordinates read just before a page switch; kept static because the page that
     * opens next is a new screen object.
     */
    private static double LAST_CURSOR_X = 0;
    private static double LAST_CURSOR_Y = 0;

    /**
     * Background for the main page; region pages use regionGui instead.
     */
    private static final class_2960 GUI_BADGEBOX =
            class_2960.method_60655("pokebadges", "textures/gui/gui_badgebox.png");

    /**
     * The texture path comes from the region id, so an id x maps to textures/gui/gui_x.png, and
     * each region needs a matching texture file.
     */
    private static class_2960 regionGui(BadgeRegion r) {
        return class_2960.method_60655("pokebadges", "textures/gui/gui_" + r.id() + ".png");
    }

    // Hover overlays
    private static final class_2960 HOVER_REGION_BTN =
            class_2960.method_60655("pokebadges", "textures/gui/hover_button_region.png");
    /**
     * Home, left and right overlays are blitted from a 16x12 texture, while the region overlay
     * uses 24x24.
     */
    private static final class_2960 HOVER_HOME =
            class_2960.method_60655("pokebadges", "textures/gui/hover_home_button.png");
    private static final class_2960 HOVER_LEFT =
            class_2960.method_60655("pokebadges", "textures/gui/hover_left_button.png");
    private static final class_2960 HOVER_RIGHT =
            class_2960.method_60655("pokebadges", "textures/gui/hover_right_button.png");

    /**
     * Width and height are fixed here so the background blit and every layout rectangle share one
     * coordinate space.
     */
    public BadgeBoxScreen(BadgeBoxMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        // fixed 1:1
        this.field_2792 = 176;
        this.field_2779 = 171;
    }

    /**
     * MAIN pages get the shared box texture; any other page type is treated as a region page and
     * needs page.region().
     */
    private class_2960 backgroundFor(BadgeBoxPage page) {
        if (page.type() == BadgeBoxPage.Type.MAIN) return GUI_BADGEBOX;
        return regionGui(page.region());
    }

    // ---------------- background ----------------

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        // The page is read from the menu on every frame, so a page change shows up without
        // rebuilding the screen.
        class_2960 bg = backgroundFor(this.field_2797.page());
        // Resets the shader colour to plain white so the background draws untinted.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        // The drawn size and the texture size are both field_2792 by field_2779, so the texture
        // maps pixel for pixel at the screen origin field_2776, field_2800.
        g.method_25290(bg, field_2776, field_2800, 0, 0, field_2792, field_2779, field_2792, field_2779);


        // Hover layers
        if (this.field_2797.page().type() == BadgeBoxPage.Type.MAIN) {
            // Region button hover
            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                var r = e.getValue();
                // Regions can map to no rectangle; those have no button to highlight.
                if (r == null) continue;
                // Main buttons are 24x24.
                if (r.contains(mouseX - field_2776, mouseY - field_2800)) {
                    g.method_25290(HOVER_REGION_BTN, field_2776 + r.x(), field_2800 + r.y(), 0, 0, r.w(), r.h(), 24, 24);
                }
            }
        } else {
            // On region pages each of the three nav buttons is tested on its own, so only the one
            // under the cursor lights up.
            if (BadgeBoxLayout.BTN_HOME.contains(mouseX - field_2776, mouseY - field_2800)) {
                g.method_25290(HOVER_HOME, field_2776 + BadgeBoxLayout.BTN_HOME.x(), field_2800 + BadgeBoxLayout.BTN_HOME.y(),
                        0, 0, BadgeBoxLayout.BTN_HOME.w(), BadgeBoxLayout.BTN_HOME.h(), 16, 12);
            }
            if (BadgeBoxLayout.BTN_LEFT.contains(mouseX - field_2776, mouseY - field_2800)) {
                g.method_25290(HOVER_LEFT, field_2776 + BadgeBoxLayout.BTN_LEFT.x(), field_2800 + BadgeBoxLayout.BTN_LEFT.y(),
                        0, 0, BadgeBoxLayout.BTN_LEFT.w(), BadgeBoxLayout.BTN_LEFT.h(), 16, 12);
            }
            if (BadgeBoxLayout.BTN_RIGHT.contains(mouseX - field_2776, mouseY - field_2800)) {
                g.method_25290(HOVER_RIGHT, field_2776 + BadgeBoxLayout.BTN_RIGHT.x(), field_2800 + BadgeBoxLayout.BTN_RIGHT.y(),
                        0, 0, BadgeBoxLayout.BTN_RIGHT.w(), BadgeBoxLayout.BTN_RIGHT.h(), 16, 12);
            }
        }

        // Silhouette for empty slots (region only)
        if (this.field_2797.page().type() == BadgeBoxPage.Type.REGION) {
            // Only active, empty slots that know which badge they expect get a silhouette.
            for (StrictBadgeSlot s : this.field_2797.badgeSlots()) {
                if (!s.method_7682()) continue; // skip inactive slots
                class_1799 stack = s.method_7677();
                if (!stack.method_7960()) continue;
                class_1792 expected = s.expectedItem();
                if (expected == null) continue;
                // A throwaway stack of the expected item, used only for drawing and never put into
                // the slot.
                class_1799 fake = new class_1799(expected);
                // Slot offsets field_7873 and field_7872 are relative, so the screen origin is
                // added to them.
                BadgeSilhouetteRenderer.renderSilhouette(g, fake, field_2776 + s.field_7873, field_2800 + s.field_7872);
            }
        }
    }

    // ---------------- labels ----------------

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        // The switch covers both page types, and region pages put the region's display name into
        // the title.
        class_2561 title = switch (this.field_2797.page().type()) {
            case MAIN -> class_2561.method_43471("screen.pokebadges.badgebox");
            case REGION -> class_2561.method_43469("screen.pokebadges.badgebox_region", this.field_2797.region().displayName());
        };
        // Centred title
        int titleW = this.field_22793.method_27525(title);
        // Centres the title in the panel; for example, a 60-pixel title gives (176 - 60) / 2 = 58.
        int titleX = (this.field_2792 - titleW) / 2;
        int titleY = 4;
        g.method_51439(this.field_22793, title, titleX, titleY, 0xFFFFFF, false);
        // Inventory label
        int invY = 77;
        // The inventory label sits at x field_25269 + 8 and y 76, drawn in white like the title.
        g.method_51439(this.field_22793, this.field_29347, this.field_25269 + 8, invY - 1, 0xFFFFFF, false);
    }

    // ---------------- navigation (BUTTON_ID) ----------------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button (0) drives navigation; other buttons go straight to the default
        // handling.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);

        // Converts to panel-relative integer coordinates once, for every button test below.
        int rx = (int) mouseX - field_2776;
        int ry = (int) mouseY - field_2800;
        if (this.field_2797.page().type() == BadgeBoxPage.Type.MAIN) {
            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                var r = e.getValue();
                if (r != null && r.contains(rx, ry)) {
                    // A region with no UI index still consumes the click, but nothing is sent.
                    int idx = BadgeRegion.uiIndex(e.getKey());
                    if (idx < 0) return true;
                    // Remember cursor to restore it when the next page's screen opens
                    class_310 mc = class_310.method_1551();
                    LAST_CURSOR_X = mc.field_1729.method_1603();
                    LAST_CURSOR_Y = mc.field_1729.method_1604();
                    PENDING_RESTORE = true;
                    // Region ids are offsets from a base; for example, idx 2 sends
                    // BTN_OPEN_REGION_BASE + 2.
                    sendButton(BadgeBoxMenu.BTN_OPEN_REGION_BASE + idx);
                    return true;
                }
            }
        } else {
            // Home, left and right each save the cursor, play the click sound and send one fixed
            // id, then stop any further click handling.
            if (BadgeBoxLayout.BTN_HOME.contains(rx, ry)) {
                class_310 mc = class_310.method_1551();
                LAST_CURSOR_X = mc.field_1729.method_1603();
                LAST_CURSOR_Y = mc.field_1729.method_1604();
                PENDING_RESTORE = true;
                playUiSound(ModSounds.CLICK.get());
                sendButton(BadgeBoxMenu.BTN_OPEN_MAIN);
                return true;
            }
            if (BadgeBoxLayout.BTN_LEFT.contains(rx, ry)) {
                class_310 mc = class_310.method_1551();
                LAST_CURSOR_X = mc.field_1729.method_1603();
                LAST_CURSOR_Y = mc.field_1729.method_1604();
                PENDING_RESTORE = true;
                playUiSound(ModSounds.CLICK.get());
                sendButton(BadgeBoxMenu.BTN_PREV_REGION);
                return true;
            }
            if (BadgeBoxLayout.BTN_RIGHT.contains(rx, ry)) {
                class_310 mc = class_310.method_1551();
                LAST_CURSOR_X = mc.field_1729.method_1603();
                LAST_CURSOR_Y = mc.field_1729.method_1604();
                PENDING_RESTORE = true;
                playUiSound(ModSounds.CLICK.get());
                sendButton(BadgeBoxMenu.BTN_NEXT_REGION);
                return true;
            }
        }
        // Clicks outside every button fall through to normal slot interaction.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Sends this menu's container id field_7763 with the button id; when field_1761 is null, the
     * click is dropped.
     */
    private void sendButton(int id) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1761 != null) {
            mc.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    // ---------------- tooltips ----------------

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // super draws the background (dim, blur and method_2389) beneath the screen content.
        super.method_25394(g, mouseX, mouseY, partialTick);

        // slot tooltip (BadgeItem)
        if (this.field_2797.page().type() == BadgeBoxPage.Type.REGION && this.field_2787 instanceof StrictBadgeSlot s && s.method_7682()) {
            // An empty slot shows its expected badge as not yet obtained, and a filled slot
            // describes the badge actually placed.
            class_1799 stack = s.method_7677();
            class_1792 expected = stack.method_7960() ? s.expectedItem() : stack.method_7909();
            if (expected != null) {
                // The third argument (obtained) is simply whether the slot holds a stack.
                List<class_2561> tooltip = buildBadgeTooltip(stack, expected, !stack.method_7960());
                g.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                // Returning here keeps the branches below from adding a second tooltip for the
                // same slot.
                return;
            }
        }

        // Every other hovered slot holding a BadgeItem gets the shorter inventory tooltip,
        // including strict slots on the main page.
        if (this.field_2787 != null && this.field_2787.method_7681() && this.field_2787.method_7677().method_7909() instanceof BadgeItem badgeItem) {
            class_1799 stack = this.field_2787.method_7677();
            List<class_2561> tooltip = buildInventoryBadgeTooltip(stack, badgeItem);
            g.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            return;
        }

        // default for other slots
        if (this.field_2787 != null && this.field_2787.method_7681() && !(this.field_2787 instanceof StrictBadgeSlot s && s.method_7682())) {
            class_1799 st = this.field_2787.method_7677();
            // The tooltip flag is the advanced variant when client option field_1827 is set, and
            // the normal one otherwise.
            List<class_2561> lines = st.method_7950(class_1792.class_9635.method_59528(this.field_22787.field_1687), this.field_22787.field_1724, this.field_22787.field_1690.field_1827 ? class_1836.class_1837.field_41071 : class_1836.class_1837.field_41070);
            g.method_51434(this.field_22793, lines, mouseX, mouseY);
        }

        // region button tooltip on main page
        if (this.field_2797.page().type() == BadgeBoxPage.Type.MAIN) {
            int rx = mouseX - field_2776;
            int ry = mouseY - field_2800;
            // The region button tooltip is checked even when a slot tooltip was drawn above,
            // because only the badge branches return early.
            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                var r = e.getValue();
                if (r != null && r.contains(rx, ry)) {
                    BadgeRegion region = e.getKey();
                    // Two lines: the region's name and its generation number.
                    List<class_2561> tooltip = List.of(
                            region.displayName(),
                            class_2561.method_43469("badgebox.pokebadges.gen", region.gen())
                    );
                    g.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                    // Stops at the first matching rectangle, so overlapping buttons give a single
                    // tooltip.
                    break;
                }
            }
        }
    }

    private List<class_2561> buildBadgeTooltip(class_1799 stack, class_1792 item, boolean obtained) {
        // An empty stack is replaced by a fresh stack of the expected item, so the name line still
        // shows which badge is missing.
        class_1799 displayStack = stack.method_7960() ? new class_1799(item) : stack;

        BadgeMeta meta = BadgeMetas.get(item);
        // A BadgeItem names its own region, and any other item falls back to the menu's current
        // region.
        BadgeRegion tooltipRegion = item instanceof BadgeItem badgeItem ? badgeItem.region() : this.field_2797.region();
        // Badges without metadata get the unknown leader and type lines instead of translated
        // names.
        class_2561 leaderLine = meta == null
                ? class_2561.method_43471("tooltip.pokebadges.badgebox.leader_unknown")
                : class_2561.method_43469(
                "tooltip.pokebadges.badgebox.leader",
                class_2561.method_43471("gymleader.pokebadges." + meta.gymLeaderKey())
        );
        class_2561 typeLine = meta == null
                ? class_2561.method_43471("tooltip.pokebadges.badgebox.type_unknown")
                : class_2561.method_43469(
                "tooltip.pokebadges.badgebox.type",
                class_2561.method_43471("gymtype.pokebadges." + meta.gymTypeKey())
        );
        // Starts true so only BadgeItems can turn it false, which keeps the (BadgeItem) casts in
        // the disabled-mode lines valid.
        boolean activeInMode = true;
        class_2561 orderLine;
        // The order line gives the badge's index and the count of badges in its region for the
        // page's badge set; for example, index 3 among 8 badges gives the arguments 3 and 8.
        if (item instanceof BadgeItem badgeItem) {
            activeInMode = ModItems.isBadgeActiveInRegionSet(badgeItem, this.field_2797.page().unovaBadgeSet());
            orderLine = class_2561.method_43469("tooltip.pokebadges.order",
                    ModItems.activeIndexInRegion(badgeItem, this.field_2797.page().unovaBadgeSet()),
                    ModItems.orderedBadgesForRegion(badgeItem.region(), this.field_2797.page().unovaBadgeSet()).size());
        } else {
            // Items that are not badges show an order of 0 of 0.
            orderLine = class_2561.method_43469("tooltip.pokebadges.order", 0, 0);
        }

        // The not-obtained and obtained tooltips share their first five lines and differ only in
        // the status lines after them.
        if (!obtained) {
            ArrayList<class_2561> lines = new ArrayList<>(List.of(
                    displayStack.method_7964(),
                    class_2561.method_43469("tooltip.pokebadges.badgebox.region", tooltipRegion.displayName()),
                    orderLine,
                    leaderLine,
                    typeLine,
                    class_2561.method_43471("tooltip.pokebadges.badgebox.not_obtained"),
                    class_2561.method_43471("tooltip.pokebadges.badgebox.obtain_method")
            ));
            // When the page's badge set excludes this badge, a line names the set it belongs to
            // next to the active set.
            if (!activeInMode) {
                lines.add(class_2561.method_43469("tooltip.pokebadges.unova_mode_disabled",
                        ModItems.inactiveUnovaBadgeSet((BadgeItem) item, this.field_2797.page().unovaBadgeSet()).label(),
                        this.field_2797.page().unovaBadgeSet().label()));
            }
            return lines;
        }

        // 0 when the stack carries no deposit time, and that 0 is what gets formatted.
        long timestamp = BadgeBoxRegionContainer.extractDepositTime(stack);

        // The obtained variant adds the deposit time read from the stack, formatted by
        // BadgeTimeFormat.
        ArrayList<class_2561> lines = new ArrayList<>(List.of(
                displayStack.method_7964(),
                class_2561.method_43469("tooltip.pokebadges.badgebox.region", tooltipRegion.displayName()),
                orderLine,
                leaderLine,
                typeLine,
                class_2561.method_43471("tooltip.pokebadges.badgebox.obtained"),
                class_2561.method_43469("tooltip.pokebadges.badgebox.obtained_at", BadgeTimeFormat.formatEpochMillis(timestamp))
        ));
        if (!activeInMode) {
            lines.add(class_2561.method_43469("tooltip.pokebadges.unova_mode_disabled",
                    ModItems.inactiveUnovaBadgeSet((BadgeItem) item, this.field_2797.page().unovaBadgeSet()).label(),
                    this.field_2797.page().unovaBadgeSet().label()));
        }
        return lines;
    }

    /**
     * Like buildBadgeTooltip but without status or timestamp lines, and the region always comes
     * from the badge itself.
     */
    private List<class_2561> buildInventoryBadgeTooltip(class_1799 stack, BadgeItem badgeItem) {
        BadgeMeta meta = BadgeMetas.get(badgeItem);
        class_2561 leaderLine = meta == null
                ? class_2561.method_43471("tooltip.pokebadges.badgebox.leader_unknown")
                : class_2561.method_43469(
                "tooltip.pokebadges.badgebox.leader",
                class_2561.method_43471("gymleader.pokebadges." + meta.gymLeaderKey())
        );
        class_2561 typeLine = meta == null
                ? class_2561.method_43471("tooltip.pokebadges.badgebox.type_unknown")
                : class_2561.method_43469(
                "tooltip.pokebadges.badgebox.type",
                class_2561.method_43471("gymtype.pokebadges." + meta.gymTypeKey())
        );
        // The mode check still uses the open page's badge set, so an inventory badge can show as
        // disabled for the current page.
        boolean activeInMode = ModItems.isBadgeActiveInRegionSet(badgeItem, this.field_2797.page().unovaBadgeSet());
        ArrayList<class_2561> lines = new ArrayList<>(List.of(
                stack.method_7964(),
                class_2561.method_43469("tooltip.pokebadges.badgebox.region", badgeItem.region().displayName()),
                class_2561.method_43469("tooltip.pokebadges.order",
                        ModItems.activeIndexInRegion(badgeItem, this.field_2797.page().unovaBadgeSet()),
                        ModItems.orderedBadgesForRegion(badgeItem.region(), this.field_2797.page().unovaBadgeSet()).size()),
                leaderLine,
                typeLine
        ));
        if (!activeInMode) {
            lines.add(class_2561.method_43469("tooltip.pokebadges.unova_mode_disabled",
                    ModItems.inactiveUnovaBadgeSet(badgeItem, this.field_2797.page().unovaBadgeSet()).label(),
                    this.field_2797.page().unovaBadgeSet().label()));
        }
        return lines;
    }

    // ---------------- lifecycle ----------------

    @Override
    protected void method_25426() {
        // Runs the default init first, then moves the cursor, so the restore happens after the new
        // layout is set up.
        super.method_25426();
        // The flag is cleared at once, so only the first screen opened after a switch restores the
        // cursor.
        if (PENDING_RESTORE) {
            PENDING_RESTORE = false;
            class_310 mc = class_310.method_1551();
            long window = mc.method_22683().method_4490();
            // Moves the OS cursor in the client window to the coordinates saved at the click.
            GLFW.glfwSetCursorPos(window, LAST_CURSOR_X, LAST_CURSOR_Y);
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        // The check is queued onto the client so it runs after the replacing screen has been set;
        // a page switch opens another BadgeBoxScreen and plays no close sound.
        class_310.method_1551().execute(() -> {
            if (!(class_310.method_1551().field_1755 instanceof BadgeBoxScreen)) {
                playUiSound(ModSounds.BADGEBOX_CLOSE.get());
            }
        });
    }

    /**
     * Plays the sound at 1.0 as a UI sound, and does nothing while no player exists.
     */
    private static void playUiSound(class_3414 sound) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        mc.method_1483().method_4873(class_1109.method_4758(sound, 1.0F));
    }
}
