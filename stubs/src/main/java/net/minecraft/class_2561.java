// Stand-in for Minecraft's Component: a translation key with arguments, or literal text.
package net.minecraft;

import standin.Lang;

public final class class_2561 {
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0], false); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args, false); }
    public static class_2561 method_43470(String text) { return new class_2561(text, new Object[0], true); }

    /** The text as shown: the key resolved through the lang files, arguments filled in. */
    public String getString() {
        if (literal) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 c ? c.getString() : String.valueOf(args[i]);
        }
        return Lang.format(key, shown);
    }

    @Override public String toString() { return getString(); }
}
