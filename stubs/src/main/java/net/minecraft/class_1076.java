// Stand-in for Minecraft's LanguageManager: the selected language code.
package net.minecraft;

public final class class_1076 {
    public String method_4669() { return "en_us"; }
}
