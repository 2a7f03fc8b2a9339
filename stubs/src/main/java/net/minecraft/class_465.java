// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's background (after the screen's), slots and
// labels, finds the hovered slot and sends slot clicks to the server.
package net.minecraft;

import standin.Game;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;
    protected final class_2561 field_29347;
    protected int field_25269 = 8;

    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
        this.field_29347 = class_2561.method_43471("container.inventory");
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    protected String describe() { return " at " + field_2776 + "," + field_2800 + " size " + field_2792 + "x" + field_2779; }

    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // The title is drawn at a fixed 8,6, whereas Minecraft reads the titleLabelX and
        // titleLabelY fields, which a subclass may change.
        graphics.method_51439(field_22793, field_22785, 8, 6, 0x404040, false);
        graphics.method_51439(field_22793, field_29347, field_25269, field_2779 - 94, 0x404040, false);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        method_2389(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7682()) continue;
            graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            graphics.method_51432(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872, null);
            if (slotAt(mouseX, mouseY) == slot) field_2787 = slot;
        }
        method_2388(graphics, mouseX, mouseY);
        graphics.method_51448().method_22909();
        graphics.method_51427(field_2797.getCarried(), mouseX - 8, mouseY - 8);
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (slot.method_7682() && x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Each click goes straight to the server as one slot click; Minecraft's container screen
        // also handles drags, double clicks and clicks outside the slots, which here just return
        // false.
        Game.clickSlot(field_2797.field_7763, slot.field_7874, button, Game.shiftDown());
        return true;
    }

    @Override
    public void method_25419() {
        Game.closeClientMenu();
        super.method_25419();
    }
}
