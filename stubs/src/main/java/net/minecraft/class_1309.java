// Stand-in for Minecraft's LivingEntity (Player's superclass).
package net.minecraft;

public abstract class class_1309 {
}
