/*
 * Uses the PokeBadges public API the way a second mod would, inside a running game, for the local
 * player of the game object passed in. It first registers listeners for the badge awarded,
 * removed, restored and region completed events. It then awards, removes and restores badges and
 * appends each API result, tagged with a label, to a list of strings. The listeners append to that
 * same list, each entry marked by a prefix. The list is returned, so a caller can check the API
 * answers and the events in one place.
 */
package net.alrinix.pokebadges.fabric;

import java.util.ArrayList;
import java.util.List;
import net.alrinix.pokebadges.api.PokeBadgesApi;
import net.alrinix.pokebadges.api.event.PokeBadgesEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Plays another mod inside the started game: listens to PokeBadgesEvents and calls PokeBadgesApi on Dev. */
public final class OtherModCalls {
    private OtherModCalls() { }

    private static class_2960 id(String path) { return class_2960.method_60655("pokebadges", path); }

    /**
     * The argument must be a standin.Game, or the cast throws ClassCastException; only its local
     * player is used.
     */
    public static Object run(Object game) {
        class_3222 p = ((standin.Game) game).local;
        List<String> out = new ArrayList<>();
        // These listeners are registered before any API call so that events fired by the later
        // calls land in the list; the prefixes +, -, ^ and done tell the event kinds apart.
        PokeBadgesEvents.registerBadgeAwarded(e -> out.add("+" + e.badgeId().method_12832() + " " + e.source()));
        PokeBadgesEvents.registerBadgeRemoved(e -> out.add("-" + e.badgeId().method_12832()));
        PokeBadgesEvents.registerBadgeRestored(e -> out.add("^" + e.badgeId().method_12832()));
        PokeBadgesEvents.registerRegionCompleted(e -> out.add("done " + e.regionId()));
        class_2960 boulder = id("boulder_kanto_badge");
        class_2960 kanto = id("kanto");
        out.add("award " + PokeBadgesApi.awardBadge(p, boulder));
        // Awarding the same badge a second time and then an id that names no badge record how
        // awardBadge answers a repeat and an unknown id.
        out.add("again " + PokeBadgesApi.awardBadge(p, boulder));
        out.add("unknown " + PokeBadgesApi.awardBadge(p, id("nope_badge")));
        out.add("has " + PokeBadgesApi.hasBadge(p, boulder));
        out.add("kanto " + PokeBadgesApi.isRegionCompleted(p, kanto));
        // Together with boulder, these seven names make eight kanto badge ids, so the next
        // isRegionCompleted check can differ from the first; atlantis is a region id other than
        // kanto.
        for (String b : List.of("cascade", "thunder", "rainbow", "soul", "marsh", "volcano", "earth")) {
            PokeBadgesApi.awardBadge(p, id(b + "_kanto_badge"));
        }
        out.add("kanto " + PokeBadgesApi.isRegionCompleted(p, kanto) + " " + PokeBadgesApi.isRegionCompleted(p, id("atlantis")));
        out.add("remove " + PokeBadgesApi.removeBadge(p, boulder) + " " + PokeBadgesApi.removeBadge(p, boulder));
        out.add("has " + PokeBadgesApi.hasBadge(p, boulder) + " kanto " + PokeBadgesApi.isRegionCompleted(p, kanto));
        // Comparing owned and backup sets right after the removal shows whether boulder left the
        // owned set and whether it is still counted in the backup.
        out.add("owned " + PokeBadgesApi.getOwnedBadges(p).size() + " " + PokeBadgesApi.getOwnedBadges(p).contains(boulder)
                + " backup " + PokeBadgesApi.getBackupBadges(p).size() + " " + PokeBadgesApi.getBackupBadges(p).contains(boulder));
        out.add("restore " + PokeBadgesApi.restoreBadge(p, boulder));
        // The second restore of boulder and a restore of a Johto badge not awarded in this run
        // record what restoreBadge returns when there is nothing new to restore.
        out.add("restore " + PokeBadgesApi.restoreBadge(p, boulder) + " " + PokeBadgesApi.restoreBadge(p, id("zephyr_johto_badge")));
        return out;
    }
}
