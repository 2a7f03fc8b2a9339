// Stand-in for Minecraft's HolderLookup and its Provider (registry access handed to saved data).
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
