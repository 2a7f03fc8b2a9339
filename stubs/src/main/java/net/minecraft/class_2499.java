// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft;

import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }
}
