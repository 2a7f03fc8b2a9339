// Stand-in for Minecraft's ResourceKey: names a registry (or an entry of one).
package net.minecraft;

public record class_5321<T>(class_2960 location) {
}
