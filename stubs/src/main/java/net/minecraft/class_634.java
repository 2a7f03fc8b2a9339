// Stand-in for Minecraft's ClientPacketListener: present while the client is connected.
package net.minecraft;

public final class class_634 {
}
