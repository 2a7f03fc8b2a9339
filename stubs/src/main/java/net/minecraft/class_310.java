// Stand-in for Minecraft (the client): its player and level, open screen, mouse, font, options, sounds,
// language, window, connection, key mappings and task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import standin.Game;

public class class_310 {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static class_310 instance;

    public final Queue<Runnable> tasks = new ArrayDeque<>();
    public final List<class_304> keyMappings = new ArrayList<>();
    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_312 field_1729 = new class_312();
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_1144 soundManager = new class_1144();
    private final class_1076 languageManager = new class_1076();
    private final class_1041 window = new class_1041();
    private class_634 connection;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1144 method_1483() { return soundManager; }
    public class_1076 method_1526() { return languageManager; }
    public class_1041 method_22683() { return window; }
    public class_634 method_1562() { return connection; }
    public void execute(Runnable task) { tasks.add(task); }

    /** Joins the world as the given player. */
    public void connect(class_1657 player) {
        field_1724 = player;
        field_1687 = player.method_37908();
        field_1761 = new class_636();
        connection = new class_634();
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        // A null screen only closes here; the game opens the title screen when no level is loaded,
        // or the death screen when the player is dead.
        if (screen == null) {
            Game.print("screen", "closed");
            return;
        }
        // The size is always 427x240 here, while the game passes the window's scaled size.
        screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        Game.print("screen", "open " + screen.getClass().getSimpleName() + " \"" + screen.field_22785.getString() + "\"" + screen.describe());
    }
}
