// Stand-in for Minecraft's KeyMapping: a named key code that counts presses until they are consumed.
package net.minecraft;

public class class_304 {
    public final String name;
    public final int keyCode;
    public final String category;
    private int clicks;

    public class_304(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public void click() { clicks++; }

    public boolean method_1436() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
