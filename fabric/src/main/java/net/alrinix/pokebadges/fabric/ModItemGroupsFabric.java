/*
 * Fabric entry point for item group registration, called first during client initialization.
 */
package net.alrinix.pokebadges.fabric;

public final class ModItemGroupsFabric {
    private ModItemGroupsFabric() {}

    public static void register() {}
}
