/*
 * Starts the game through the NeoForgeMain entry, giving each test its own run folder, and checks
 * the text output, whose lines carry tags such as [chat], [inv], [screen], [toast] and [sound].
 * GameRun.play sends a list of inputs and returns the collected output. A GameRun instance sends
 * inputs in separate steps and is closed when the test ends. The tests cover mod loading with both
 * config files, the open key, command registration, and the discovery toast along with its client
 * switch.
 */
package net.alrinix.pokebadges.neoforge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import standin.GameRun;

/** The jobs whose wiring is NeoForge's own, started through NeoForgeMain. */
class NeoForgeJobsTest {
    /**
     * Both toast tests send this one input sequence (creative setup, a use while sneaking, then
     * two hud steps), so the client config is the only difference between them.
     */
    private static final String[] DEPOSIT = {"creative 1", "sneak on", "use", "hud 100", "hud 300"};

    @Test
    void job1LoadsTheModClassAndWritesBothConfigs() throws Exception {
        var dir = GameRun.runFolder("nf-loading");
        String out = GameRun.play("NeoForgeMain", dir, "creative", "/pokebadges info");
        assertTrue(out.contains("[log] NeoForge stand-in started with pokebadges"), out);
        assertTrue(out.contains("[inv] 0: Badge Box") && out.contains("[inv] 68: "), out);
        assertTrue(out.contains("[chat] Lock badges in badge box: true"), out);
        assertTrue(Files.exists(dir.resolve("config/pokebadges/pokebadges-server.cfg")));
        assertTrue(Files.exists(dir.resolve("config/pokebadges/pokebadges-client.cfg")));
    }

    @Test
    void job5OpenKeyOpensTheBadgeBoxOnlyWhenCarried() throws Exception {
        var run = new GameRun("NeoForgeMain", GameRun.runFolder("nf-key"));
        // The first key B is sent before creative 0 and must open no screen; sent after it, the
        // same key must open BadgeBoxScreen.
        assertFalse(run.send("key B").contains("[screen]"));
        assertTrue(run.send("creative 0", "key B").contains("[screen] open BadgeBoxScreen"));
        run.close();
    }

    @Test
    void job15CommandsAreRegistered() throws Exception {
        String out = GameRun.play("NeoForgeMain", GameRun.runFolder("nf-command"), "/pokebadges progress");
        // The run folder is new, so nothing is stored yet and progress reports 0 of 66 in backup.
        assertTrue(out.contains("[chat] Dev: 0/66 badges in backup"), out);
    }

    @Test
    void job14NewBadgeShowsTheDiscoveryToast() throws Exception {
        String out = GameRun.play("NeoForgeMain", GameRun.runFolder("nf-toast"), DEPOSIT);
        assertTrue(out.contains("[sound] pokebadges:badge_in"), out);
        assertTrue(out.contains("[toast] texture pokebadges:textures/gui/badge_discovery_toast.png"), out);
        assertTrue(out.contains("[toast] text \"Boulder Badge\""), out);
    }

    @Test
    void job17PopupsOffShowsNoToast() throws Exception {
        // The client config is seeded with popups off before launch; the deposit sound must still
        // play, but the toast texture must not appear.
        var dir = GameRun.runFolder("nf-popups-off", "config/pokebadges/pokebadges-client.cfg", "badge_discovery_popups=false\n");
        String out = GameRun.play("NeoForgeMain", dir, DEPOSIT);
        assertTrue(out.contains("[sound] pokebadges:badge_in"), out);
        assertFalse(out.contains("badge_discovery_toast"), out);
    }
}
