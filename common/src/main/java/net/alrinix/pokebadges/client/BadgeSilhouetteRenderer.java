package net.alrinix.pokebadges.client;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class BadgeSilhouetteRenderer {

    private BadgeSilhouetteRenderer() {
    }

    public static void renderSilhouette(class_332 g, class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }

        g.method_51448().method_22903();
        // Lifting the depth puts the silhouette above anything already drawn in the slot.
        g.method_51448().method_46416(0.0F, 0.0F, 200.0F);
        // A black tint at full alpha turns the item into a solid shape. The white tint below resets
        // it before the pop, so later draws stay untinted.
        g.method_51422(0.0F, 0.0F, 0.0F, 1.0F);

        class_310 mc = class_310.method_1551();
        g.method_51427(stack, x, y);
        g.method_51432(mc.field_1772, stack, x, y, "");

        g.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        g.method_51448().method_22909();
    }
}
