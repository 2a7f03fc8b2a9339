// Stand-in for Minecraft's CreativeModeTab: a title, an icon and the items its generator lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 title;
    private final class_8127 generator;

    private class_1761(class_2561 title, class_8127 generator) {
        this.title = title;
        this.generator = generator;
    }

    /**
     * Row and column are ignored here; the game's builder keeps them as the tab's place on the
     * creative screen.
     */
    public static class_7913 method_47307(class_7915 row, int column) { return new class_7913(); }

    public class_2561 getTitle() { return title; }

    /** Builds the tab's contents now, as the game does when the creative screen opens. */
    public List<class_1799> buildContents() {
        List<class_1799> out = new ArrayList<>();
        generator.accept(new class_8128(), item -> out.add(new class_1799(item)));
        return out;
    }

    public enum class_7915 { field_41049 }

    public interface class_7704 { void method_45421(class_1792 item); }

    public interface class_8127 { void accept(class_8128 parameters, class_7704 output); }

    public static final class class_8128 { }

    public static final class class_7913 {
        private class_2561 title;
        private class_8127 generator = (p, o) -> { };

        public class_7913 method_47321(class_2561 title) { this.title = title; return this; }
        /**
         * The icon supplier is dropped here, while the game's builder keeps it as the tab's icon.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47317(class_8127 generator) { this.generator = generator; return this; }
        public class_1761 method_47324() { return new class_1761(title, generator); }
    }
}
