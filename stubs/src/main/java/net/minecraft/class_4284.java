// Stand-in for Minecraft's DataFixTypes: which data fixer a saved file goes through (none here).
package net.minecraft;

public enum class_4284 {
    field_19212
}
