// Stand-in for Minecraft's TooltipFlag and its NORMAL / ADVANCED values.
package net.minecraft;

public interface class_1836 {
    boolean isAdvanced();

    record class_1837(boolean isAdvanced) implements class_1836 {
        public static final class_1837 field_41070 = new class_1837(false);
        public static final class_1837 field_41071 = new class_1837(true);
    }
}
