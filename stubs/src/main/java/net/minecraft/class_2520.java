// Stand-in for Minecraft's Tag: the NBT values a CompoundTag or ListTag can hold as elements.
package net.minecraft;

public interface class_2520 {
}
