// Stand-in for Minecraft's BuiltInRegistries: the registries, looked up by their key.
package net.minecraft;

import java.util.Map;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    /**
     * Only these four registries exist, so byKey gives null for any other key.
     */
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = Map.of(
            class_7924.field_41197, field_41178,
            class_7924.field_41225, field_41172,
            class_7924.field_41207, field_41187,
            class_7924.field_44688, field_44687);

    private class_7923() { }

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<class_2378<T>> key) {
        return (class_2378<T>) BY_KEY.get(key);
    }
}
