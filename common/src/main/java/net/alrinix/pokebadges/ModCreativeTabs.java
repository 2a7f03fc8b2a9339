/*
 * Registers the mod's creative tab in the pokebadges namespace, with a badge-box icon. Its
 * contents are the badge box followed by the badges in ModItems.orderedBadges order. register()
 * must be called for the deferred tab to reach the registry.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.alrinix.pokebadges.server.PokeBadgesServerConfig;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

public final class ModCreativeTabs {

    public static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create("pokebadges", class_7924.field_44688);

    public static final RegistrySupplier<class_1761> MAIN = TABS.register("main", () ->
            class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                    .method_47321(class_2561.method_43471("creativetab.pokebadges.main"))
                    .method_47320(() -> new class_1799(ModItems.BADGE_BOX.get()))
                    .method_47317((params, output) -> {
                        output.method_45421(ModItems.BADGE_BOX.get());
                        // All badges in canonical badge order.
                        for (class_1792 it : ModItems.orderedBadges()) {
                            // A badge is skipped only when the hide flag is set, it is a Unova
                            // badge, and it is inactive in the configured set's snapshot. Badges
                            // of every other region are always listed.
                            if (PokeBadgesServerConfig.hideDisabledUnovaBadgesInCreativeTabSnapshot()
                                && it instanceof BadgeItem badge
                                && badge.region() == BadgeRegion.UNOVA
                                && !ModItems.isBadgeActiveInRegionSet(badge, PokeBadgesServerConfig.unovaBadgeSetSnapshot())) {
                                continue;
                            }
                            output.method_45421(it);
                        }
                    })
                    .method_47324()
    );

    private ModCreativeTabs() {}

    public static void register() {
        TABS.register();
    }
}
