// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item and the stack to hold after it.
package net.minecraft;

public record class_1271<T>(String result, T object) {
    public static <T> class_1271<T> method_22427(T object) { return new class_1271<>("SUCCESS", object); }
    public static <T> class_1271<T> method_22430(T object) { return new class_1271<>("PASS", object); }

    public static <T> class_1271<T> method_29237(T object, boolean clientSide) {
        return new class_1271<>(clientSide ? "SUCCESS" : "CONSUME", object);
    }
}
