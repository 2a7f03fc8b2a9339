// Stand-in for Minecraft's ClickAction: PRIMARY (left button) and SECONDARY (right button).
package net.minecraft;

public enum class_5536 {
    field_27013,
    field_27014
}
