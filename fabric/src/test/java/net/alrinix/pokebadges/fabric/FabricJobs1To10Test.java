/*
 * Plays the first scenarios through a `GameRun` of `FabricMain`, sending console lines and
 * checking the printed output. The checks look for whole lines such as screen openings, sounds,
 * drawn items and inventory listings. `expect` matches full lines exactly, and `count` counts
 * lines that fully match a regex, used here for inventory listings and black silhouettes. Most
 * tests run in a fresh named run folder, some seeded with a config or save file, and close the run
 * with try-with-resources.
 */
package net.alrinix.pokebadges.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import standin.GameRun;

/** JOBS.md jobs 1-10, played through FabricMain as a user types console lines. */
class FabricJobs1To10Test {
    static final String CFG = "config/pokebadges/pokebadges-server.cfg";
    /**
     * The main page's exact open line; `page` builds the same line for a region page.
     */
    static final String MAIN = "[screen] open BadgeBoxScreen \"Badge Box\" at 125,34 size 176x171";
    static final String OPENED = "[sound] pokebadges:badgebox_open";
    static final String IN = "[sound] pokebadges:badge_in";
    static final String ADDED = "[actionbar] Badge added to your Badge Box (Kanto)";
    /**
     * Matches draw lines ending in a black tint, which is how badges not yet obtained are drawn.
     */
    static final String SILHOUETTE = ".* tint 0\\.0,0\\.0,0\\.0";

    static String page(String region) {
        return "[screen] open BadgeBoxScreen \"Badge Box - " + region + "\" at 125,34 size 176x171";
    }

    static void expect(String out, String... lines) {
        // Each expected string must equal a whole output line, not just appear inside one.
        for (String line : lines) assertTrue(out.lines().anyMatch(line::equals), "missing " + line + " in\n" + out);
    }

    static long count(String out, String regex) {
        // `String.matches` needs the whole line to match, so patterns start with .* where needed.
        return out.lines().filter(l -> l.matches(regex)).count();
    }

    static GameRun start(String name, String... files) throws Exception {
        return new GameRun("FabricMain", GameRun.runFolder(name, files));
    }

    @Test
    void job01LoadingRegistersTheModAndWritesDefaultConfigs() throws Exception {
        Path dir = GameRun.runFolder("loading");
        GameRun run = new GameRun("FabricMain", dir);
        // The file is read before any command is sent, which shows it exists as soon as the run
        // has started.
        String server = Files.readString(dir.resolve(CFG)); // written as the server starts
        // `output()` holds what the run printed while starting, including the started log line.
        String out = run.output() + run.send("/pokebadges info", "creative", "creative 0", "use");
        run.close();
        expect(out, "[log] Fabric stand-in started with pokebadges",
                "[chat] Lock badges in badge box: true, Strict badge mode: false, Backup command cooldown: 30 seconds, "
                        + "Unova badge set: black_white_2, Hide disabled Unova badges in creative tab: false",
                "[inv] tab pokebadges:main \"PokeBadges\"", "[inv] 0: Badge Box", "[inv] 68: Ice Badge", OPENED, MAIN);
        // The 69 listing lines match entries 0 through 68: the Badge Box and 68 badges.
        assertEquals(69, count(out, "\\[inv\\] \\d+: .*"), out);
        for (String value : new String[] {"lock_badges_in_badge_box=true", "strict_badge_mode=false",
                "backup_command_cooldown_seconds=30", "unova_badge_set=black_white_2",
                "hide_disabled_unova_badges_in_creative_tab=false"}) {
            assertTrue(server.lines().anyMatch(value::equals), server);
        }
        String client = Files.readString(dir.resolve("config/pokebadges/pokebadges-client.cfg"));
        // The client config is written at start as well, with popups on.
        assertTrue(client.lines().anyMatch("badge_discovery_popups=true"::equals), client);
    }

    @Test
    void job02CreativeTabListsTheBoxThenTheBadgesAndCanHideInactiveUnova() throws Exception {
        String out = GameRun.play("FabricMain", GameRun.runFolder("creative"), "creative");
        // The listing starts with the Badge Box and then the badges in region blocks, with both
        // Unova sets from 33, so Trio and Freeze appear.
        expect(out, "[inv] 0: Badge Box", "[inv] 1: Boulder Badge", "[inv] 9: Zephyr Badge", "[inv] 17: Stone Badge",
                "[inv] 25: Coal Badge", "[inv] 33: Trio Badge", "[inv] 40: Freeze Badge", "[inv] 43: Bug Badge",
                "[inv] 51: Grass Badge", "[inv] 61: Bug Badge", "[inv] 68: Ice Badge");
        out = GameRun.play("FabricMain", GameRun.runFolder("creative-hide", CFG,
                "hide_disabled_unova_badges_in_creative_tab=true\n"), "/pokebadges info", "creative");
        // Hiding removes the two Black/White 1 only badges, Trio and Freeze, so Basic moves up to
        // 33 and 67 entries remain.
        expect(out, "[inv] 0: Badge Box", "[inv] 33: Basic Badge", "[inv] 39: Legend Badge", "[inv] 66: Ice Badge");
        assertEquals(67, count(out, "\\[inv\\] \\d+: .*"), out);
        assertFalse(out.contains("Trio Badge") || out.contains("Freeze Badge"), out);
    }

    @Test
    void job03BadgeTooltipShowsRegionAndOrder() throws Exception {
        String out = GameRun.play("FabricMain", GameRun.runFolder("tooltip"), "creative 1", "select 1", "creative 51", "inv");
        // Each tooltip shows the badge's region and its place in that region, out of 8 for Kanto
        // and 10 for Galar.
        expect(out, "[inv] 0: 1 Boulder Badge | Region: Kanto | Badge 1 of 8",
                "[inv] 1: 1 Grass Badge | Region: Galar | Badge 1 of 10");
    }

    @Test
    void job04UsingTheBadgeBoxOpensTheMainPage() throws Exception {
        String out = GameRun.play("FabricMain", GameRun.runFolder("use"), "creative 0", "use", "screen");
        expect(out, OPENED, MAIN, "[draw] background blurred and dimmed at 0,0 size 427x240",
                "[draw] texture pokebadges:textures/gui/gui_badgebox.png at 125,34 size 176x171",
                "[draw] text \"Badge Box\" at 186,38 color 00FFFFFF", "[draw] item pokebadges:badge_box at 133,181");
        // The box texture must be drawn exactly once, and no MISSING marker may appear.
        assertEquals(1, count(out, ".*gui_badgebox\\.png.*"), out);
        assertFalse(out.contains("MISSING"), out);
    }

    @Test
    void job05OpenKeyNeedsABadgeBoxInTheInventoryOrAnAccessorySlot() throws Exception {
        try (GameRun run = start("key")) {
            String out = run.send("key b");
            // Without a Badge Box anywhere the key does nothing: no screen and no sound.
            assertFalse(out.contains("[screen]") || out.contains("[sound]"), out);
            // The box is moved from hotbar slot 0 to inventory slot 9, and the key still finds it
            // there.
            out = run.send("creative 0", "slot 27", "slot 0", "inv", "key b");
            expect(out, "[inv] 9: 1 Badge Box", "[inv] cursor empty", OPENED, MAIN);
            // Once equipped in the curios slot the box is gone from the inventory, yet the key
            // still opens it.
            out = run.send("close", "slot 0", "slot 27", "equip curios", "inv", "key b");
            expect(out, "[inv] equipped Badge Box in curios", OPENED, MAIN);
            assertFalse(out.contains("1 Badge Box"), out);
        }
        // The accessories slot works the same way with another key.
        String out = GameRun.play("FabricMain", GameRun.runFolder("key-accessories"), "creative 0", "equip accessories", "key 66");
        expect(out, "[inv] equipped Badge Box in accessories", OPENED, MAIN);
    }

    @Test
    void job06NavigationSwitchesPagesWithClickSoundAndRestoredCursor() throws Exception {
        try (GameRun run = start("navigation")) {
            run.send("creative 0", "use");
            String out = run.send("click 153 53", "screen");
            // The reported cursor position is the click point doubled, here 153,53 to 306,106 and
            // later 133,99 to 266,198.
            expect(out, "[screen] cursor moved to 306.0,106.0", page("Kanto"));
            // Nothing is owned yet, so all 8 Kanto badges are silhouettes.
            assertEquals(8, count(out, SILHOUETTE), out);
            String steps = out;
            // From Kanto the button at 133,99 opens Paldea, from Paldea the one at 281,99 returns
            // to Kanto, and 213,99 goes back to the main page.
            out = run.send("click 133 99");
            expect(out, "[sound] pokebadges:click", "[screen] cursor moved to 266.0,198.0", page("Paldea"));
            steps += out;
            out = run.send("click 281 99");
            expect(out, "[sound] pokebadges:click", "[screen] cursor moved to 562.0,198.0", page("Kanto"));
            steps += out;
            out = run.send("click 213 99");
            expect(out, "[sound] pokebadges:click", "[screen] cursor moved to 426.0,198.0", MAIN);
            steps += out;
            out = run.send("click 221 84", "screen");
            expect(out, page("Galar"));
            // Galar has 10 badges, all unowned.
            assertEquals(10, count(out, SILHOUETTE), out);
            steps += out;
            // Switching pages must not play the close sound; only the final close does, and only
            // once.
            assertFalse(steps.contains("badgebox_close"), steps);
            out = run.send("close");
            expect(out, "[sound] pokebadges:badgebox_close", "[screen] closed");
            assertEquals(1, count(out, ".*badgebox_close"), out);
        }
    }

    @Test
    void job07RegionPageShowsOwnedBadgesSilhouettesAndTooltips() throws Exception {
        // A save file in which one player owns Kanto 1 in both the box and the backup.
        String saved = "{\"players\":[{\"id\":\"380df991-f603-344c-a090-369bad2a924a\",\"box\":{\"box\":{\"kanto\":"
                + "[{\"i\":1,\"t\":1718000000000}]},\"backup\":{\"kanto\":[{\"i\":1,\"t\":1718000000000}]}}}]}";
        String out = GameRun.play("FabricMain", GameRun.runFolder("region-page", "world/data/pokebadges_badgebox.dat", saved),
                "creative 33", "select 1", "creative 0", "use", "click 153 53", "hover 170 56", "hover 194 56", "hover 134 186");
        expect(out, "[draw] item pokebadges:boulder_kanto_badge at 169,52",
                "[draw] item pokebadges:cascade_kanto_badge at 193,52 tint 0.0,0.0,0.0",
                "[draw] tooltip at 194,56: Cascade Badge | Region: Kanto | Badge 2 of 8 | Gym Leader: Misty | Type: Water"
                        + " | Not obtained | Sneak + use the badge, or place it in its slot in the Badge Box, to register it",
                "[draw] tooltip at 134,186: Trio Badge | Region: Unova | Badge 1 of 8 | Gym Leader: Cilan, Chili & Cress"
                        + " | Type: Grass / Fire / Water | Only in the Black/White 1 Unova badge set (active set: Black/White 2)");
        // The count is 7 × 3: the seven unowned Kanto badges, appearing three times in this
        // output.
        assertEquals(7 * 3, count(out, SILHOUETTE), out);
        // The saved time is printed as a date, and only its year is checked.
        assertTrue(out.lines().anyMatch(l -> l.startsWith("[draw] tooltip at 170,56: Boulder Badge | Region: Kanto | Badge 1 of 8"
                + " | Gym Leader: Brock | Type: Rock | Obtained | Obtained on: ") && l.contains("2024")), out);
    }

    @Test
    void job08SneakUseDepositsOnceAndRefusesOwnedOrInactiveBadges() throws Exception {
        Path dir = GameRun.runFolder("deposit-use");
        try (GameRun run = new GameRun("FabricMain", dir)) {
            // Boulder goes in slots 0 and 1; sneak-using slot 0 deposits it, and the two hud
            // frames show its toast.
            String out = run.send("creative 1", "select 1", "creative 1", "select 0", "sneak on", "use", "hud", "hud 500", "inv");
            expect(out, IN, ADDED, "[toast] item pokebadges:boulder_kanto_badge at 205,14",
                    "[toast] text \"Boulder Badge\" at 174,57 color FFFFFFFF", "[inv] 1: 1 Boulder Badge | Region: Kanto | Badge 1 of 8");
            // The used badge is taken, so slot 0 is empty while slot 1 keeps its copy.
            assertFalse(out.contains("[inv] 0:"), out);
            out = run.send("select 1", "use", "inv");
            // The second Boulder is refused because the badge is already registered, and it stays
            // in slot 1.
            expect(out, "[actionbar] This badge is already in your Badge Box", "[inv] 1: 1 Boulder Badge | Region: Kanto | Badge 1 of 8");
            out += run.send("select 2", "creative 33", "use", "inv");
            // Trio is refused for the inactive set and stays in slot 2.
            expect(out, "[actionbar] This badge belongs to the Black/White 1 Unova badge set, but the active set is Black/White 2",
                    "[inv] 2: 1 Trio Badge | Region: Unova | Badge 1 of 8");
            // `out` was restarted at the first refusal, so this checks that neither refusal played
            // the deposit sound or showed a toast.
            assertFalse(out.contains(IN) || out.contains("[toast]"), out);
        }
        // The run has closed, so the save file must already hold the Kanto deposit.
        assertTrue(Files.readString(dir.resolve("world/data/pokebadges_badgebox.dat")).contains("\"kanto\""));
    }

    @Test
    void job09SneakRightClickInTheInventoryDeposits() throws Exception {
        try (GameRun run = start("deposit-inventory")) {
            // Sneak plus right-click on the badge's slot deposits it straight from the inventory.
            String out = run.send("creative 1", "sneak on", "slot 27 right", "inv");
            expect(out, IN, ADDED, "[inv] cursor empty");
            assertFalse(out.contains("Boulder Badge |"), out);
            // A second badge, Cascade, is deposited the same way from another slot.
            out = run.send("sneak off", "creative 2", "slot 27", "sneak on", "slot 5 right", "inv");
            expect(out, IN, ADDED, "[inv] cursor empty");
            assertFalse(out.contains("Cascade Badge |"), out);
        }
    }

    @Test
    void job10ShiftClickInTheBadgeBoxDepositsAndShowsTheRegionPage() throws Exception {
        try (GameRun run = start("deposit-shift")) {
            run.send("select 3", "creative 3", "select 4", "creative 4", "select 2", "creative 0", "use");
            // Shift-clicking a badge from the inventory on the main page deposits it and switches
            // to the Kanto page without closing the screen.
            String out = run.send("slot 30 shift");
            expect(out, IN, ADDED, page("Kanto"));
            assertFalse(out.contains("badgebox_close"), out);
            out = run.send("slot 39 shift", "screen");
            // On the already open Kanto page a shift-click deposits without reopening, and both
            // badges are drawn in their slots.
            expect(out, IN, ADDED, "[draw] item pokebadges:thunder_kanto_badge at 217,52",
                    "[draw] item pokebadges:rainbow_kanto_badge at 241,52");
            assertFalse(out.contains("[screen] open") || out.contains("at 205,181"), out);
        }
    }

    @Test
    void inventoryClicksDepositOnlyWhenSneakingWithTheRightButtonAndAnEmptyCursor() throws Exception {
        try (GameRun run = start("deposit-branches")) {
            // A left click while sneaking only picks the badge up.
            String out = run.send("creative 1", "use", "sneak on", "slot 27", "inv");
            expect(out, "[inv] cursor 1 Boulder Badge");
            // With the Badge Box on the cursor, the sneaking right click on Boulder only swaps the
            // two, so nothing is deposited.
            out += run.send("slot 27", "select 1", "creative 0", "slot 28", "slot 27 right", "inv");
            expect(out, "[inv] 0: 1 Badge Box", "[inv] cursor 1 Boulder Badge");
            assertFalse(out.contains(IN) || out.contains("[actionbar]"), out);
        }
    }

    @Test
    void shiftClickInTheBadgeBoxRefusesInactiveAndOwnedBadgesAndMovesOtherItems() throws Exception {
        try (GameRun run = start("shift-branches")) {
            // Boulder is registered by sneak-use first; then a second Boulder, Trio and the Badge
            // Box are placed in slots 0, 1 and 2, and the box is opened.
            run.send("creative 1", "sneak on", "use", "sneak off", "creative 1", "select 1", "creative 33", "select 2", "creative 0", "use");
            String out = run.send("slot 27 shift", "slot 28 shift", "slot 29 shift", "inv");
            // The owned Boulder and the inactive Trio stay put, while the Badge Box, not a badge,
            // is shift-moved into inventory slot 9.
            expect(out, "[actionbar] This badge belongs to the Black/White 1 Unova badge set, but the active set is Black/White 2",
                    "[inv] 0: 1 Boulder Badge | Region: Kanto | Badge 1 of 8", "[inv] 1: 1 Trio Badge | Region: Unova | Badge 1 of 8",
                    "[inv] 9: 1 Badge Box");
            assertFalse(out.contains(IN) || out.contains("[screen]"), out);
        }
    }
}
