/*
 * Shows badge discovery popups on the HUD one at a time. show queues a popup built from a badge
 * stack. Each render call takes the oldest queued popup when none is active, times it against a
 * millisecond clock, and draws a panel, an icon and shadowed text that fade and slide in. The
 * queue, the active popup and its start time are static state shared by show, clear and render.
 * show and render do nothing while the client config turns popups off.
 */
package net.alrinix.pokebadges.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.Queue;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Custom HUD popup:
 * - Fade in/out
 * - Slide down
 * - Badge icon
 * - Title and body with a drop shadow
 */
public final class BadgeDiscoveryToastManager {
    private static final class_2960 TOAST_TEXTURE = class_2960.method_60655(
            "pokebadges",
            "textures/gui/badge_discovery_toast.png"
    );

    /**
     * A popup lasts 420 + 3200 + 650 = 4270 ms: it fades and slides in, stays fully opaque, then
     * fades out.
     */
    private static final long FADE_IN_MS = 420L;
    private static final long HOLD_MS = 3200L;
    private static final long FADE_OUT_MS = 650L;
    private static final long TOTAL_DURATION_MS = FADE_IN_MS + HOLD_MS + FADE_OUT_MS;

    /**
     * TEXTURE_W and TEXTURE_H are passed as both the drawn size and the texture size when the
     * panel is drawn, and TEXTURE_W also centres the panel, the icon and the text.
     */
    private static final int TEXTURE_W = 162;
    private static final int TEXTURE_H = 65;
    /**
     * Vertical offsets from the panel top for the icon, title and body; renderBadgeItem moves the
     * icon a further 11 px up.
     */
    private static final int ITEM_Y = 16;
    private static final int TITLE_Y = 30;
    private static final int BODY_Y = 48;

    /**
     * Popups wait here in FIFO order; only render removes them, and clear empties the queue.
     */
    private static final Queue<DiscoveryPopup> QUEUE = new ArrayDeque<>();

    /**
     * Null when nothing is showing; activeSinceMs is the clock value when this popup became
     * active, so its timing starts at its first render, not at show.
     */
    private static DiscoveryPopup activePopup;
    private static long activeSinceMs;

    private BadgeDiscoveryToastManager() {
    }

    /**
     * Queues a popup whose title comes from the key toast.pokebadges.badge_discovered, whose body
     * is the stack's method_7964 result and whose icon is its method_7972 result; nothing is
     * queued when popups are off or method_7960 is true for the stack.
     */
    public static void show(class_1799 badgeStack) {
        if (!PokeBadgesClientConfig.badgeDiscoveryPopups()) {
            return;
        }
        if (badgeStack.method_7960()) {
            return;
        }

        enqueue(new DiscoveryPopup(
                class_2561.method_43471("toast.pokebadges.badge_discovered"),
                badgeStack.method_7964(),
                badgeStack.method_7972()
        ));
    }

    /**
     * Drops every queued popup and the one on screen; the config calls this when popups are turned
     * off.
     */
    public static void clear() {
        QUEUE.clear();
        activePopup = null;
        activeSinceMs = 0L;
    }

    public static void render(class_332 graphics, float partialTick) {
        if (!PokeBadgesClientConfig.badgeDiscoveryPopups()) {
            return;
        }
        if (graphics == null) {
            return;
        }
        if (activePopup == null && QUEUE.isEmpty()) {
            return;
        }

        // The time is read once per frame from class_156.method_658 and compared with the
        // millisecond constants above.
        long now = class_156.method_658();
        if (activePopup == null) {
            activePopup = QUEUE.poll();
            activeSinceMs = now;
        }
        if (activePopup == null) {
            return;
        }

        long elapsed = now - activeSinceMs;
        // After 4270 ms the next queued popup starts at elapsed 0 in the same frame, so there is
        // no blank frame between popups. The clock runs whether or not render is called, so a
        // popup whose time passes while render is not called is never drawn again.
        if (elapsed >= TOTAL_DURATION_MS) {
            activePopup = QUEUE.poll();
            activeSinceMs = now;
            elapsed = 0L;
            if (activePopup == null) {
                return;
            }
        }

        float alpha = computeAlpha(elapsed);
        float eased = computeEased(elapsed);
        renderPopup(graphics, partialTick, activePopup, alpha, eased);
    }

    private static void enqueue(DiscoveryPopup popup) {
        if (popup == null) {
            return;
        }
        QUEUE.add(popup);
    }

    /**
     * Ramps from 0 to 1 over the fade-in, holds at 1, then ramps back down. For example, elapsed
     * 210 gives 210/420 = 0.5, and elapsed 3945 is 325 ms into the fade-out, giving 1 - 325/650 =
     * 0.5.
     */
    private static float computeAlpha(long elapsed) {
        if (elapsed < FADE_IN_MS) {
            return clamp(elapsed / (float) FADE_IN_MS);
        }
        if (elapsed < FADE_IN_MS + HOLD_MS) {
            return 1.0F;
        }

        long fadeElapsed = elapsed - FADE_IN_MS - HOLD_MS;
        return 1.0F - clamp(fadeElapsed / (float) FADE_OUT_MS);
    }

    /**
     * Smoothstep of the fade-in progress, so the slide starts and ends slowly: at elapsed 210, p =
     * 0.5 gives 0.25 * (3 - 1) = 0.5; from the end of the fade-in on, it stays 1.
     */
    private static float computeEased(long elapsed) {
        if (elapsed >= FADE_IN_MS) {
            return 1.0F;
        }

        float progress = clamp(elapsed / (float) FADE_IN_MS);
        return progress * progress * (3.0F - 2.0F * progress);
    }

    private static void renderPopup(
            class_332 graphics,
            float partialTick,
            DiscoveryPopup popup,
            float alpha,
            float eased
    ) {
        int guiWidth = graphics.method_51421();
        int left = (guiWidth - TEXTURE_W) / 2;
        // The panel rests 4% of the GUI height down and starts 26 px above that; for example,
        // eased 0.5 with height 270 puts it at (int)(10.8 - 13) = -2.
        int top = (int) (graphics.method_51443() * 0.04F + (1.0F - eased) * -26.0F);

        int iconY = top + ITEM_Y;
        int titleY = top + TITLE_Y;
        int bodyY = top + BODY_Y;

        // The icon sits 8 px left of the panel's centre.
        int iconX = left + TEXTURE_W / 2 - 8;

        // Squaring makes the text fade faster than the panel. Alpha 0.5 gives textAlpha 0.25, so
        // the title gets alpha round(63.75) = 64, that is 0x40F5DA8A, and the shadow gets
        // round(0.0875 * 255) = 22.
        float textAlpha = alpha * alpha;
        int shadowColor = withAlpha(0x000000, textAlpha * 0.35F);
        int titleColor = withAlpha(0xF5DA8A, textAlpha);
        int bodyColor = withAlpha(0xFFFFFF, textAlpha);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The shader colour's alpha fades the panel, and it is reset to opaque white right after
        // so the icon and text drawn later do not get this alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.method_25290(TOAST_TEXTURE, left, top, 0.0F, 0.0F, TEXTURE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        renderBadgeItem(graphics, popup.badgeStack, iconX, iconY, alpha);

        class_310 minecraft = class_310.method_1551();
        class_327 font = minecraft.field_1772;

        // Centres each line in the panel by its measured width; a 100 px title starts (162 - 100)
        // / 2 = 31 px in.
        int titleX = left + (TEXTURE_W - font.method_27525(popup.title)) / 2;
        int bodyX = left + (TEXTURE_W - font.method_27525(popup.body)) / 2;

        // Text is skipped while textAlpha is at or below 0.05, which is alpha under about 0.22.
        // Each line is drawn first 1 px down and right in the shadow colour, then on top in its
        // own colour.
        if (textAlpha > 0.05F) {
            graphics.method_51439(font, popup.title, titleX + 1, titleY + 1, shadowColor, false);
            graphics.method_51439(font, popup.title, titleX, titleY, titleColor, false);

            graphics.method_51439(font, popup.body, bodyX + 1, bodyY + 1, shadowColor, false);
            graphics.method_51439(font, popup.body, bodyX, bodyY, bodyColor, false);
        }
    }

    /**
     * Draws the icon inside a pushed pose moved 200 along depth and 11 px up, and pops the pose
     * afterwards so later drawing is not shifted. Nothing is drawn when method_7960 is true for
     * the stack or alpha is at most 0.01.
     */
    private static void renderBadgeItem(class_332 graphics, class_1799 badgeStack, int x, int y, float alpha) {
        if (badgeStack.method_7960() || alpha <= 0.01F) {
            return;
        }

        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(0.0, 0.0, 200.0);
        graphics.method_51448().method_22904(0.0, -11.0, 0.0);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.method_51427(badgeStack, x, y);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.method_51448().method_22909();
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Puts the alpha, scaled to 0–255 and clamped, in the top 8 bits and keeps the low 24 colour
     * bits.
     */
    private static int withAlpha(int color, float alpha) {
        int alphaInt = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        return (alphaInt << 24) | (color & 0x00FFFFFF);
    }

    /**
     * One queued popup; the constructor rejects any null part with a NullPointerException that
     * names the field.
     */
    private static final class DiscoveryPopup {
        private final class_2561 title;
        private final class_2561 body;
        private final class_1799 badgeStack;

        private DiscoveryPopup(class_2561 title, class_2561 body, class_1799 badgeStack) {
            this.title = Objects.requireNonNull(title, "title");
            this.body = Objects.requireNonNull(body, "body");
            this.badgeStack = Objects.requireNonNull(badgeStack, "badgeStack");
        }
    }
}
