/*
 * Plays each scenario through a `GameRun` of `FabricMain`, sending console lines such as "use",
 * "slot 0 shift" or "/pokebadges reload". The text the run prints is then searched for sound,
 * chat, inventory, screen and toast lines. Run folders can be seeded with config and save files
 * before start, and some tests edit the config while the run is live to check that changes apply
 * only after a reload. Save files are built by `saved` from JSON boxes keyed by an id derived from
 * each player name, and are read back with whitespace removed.
 */
package net.alrinix.pokebadges.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import standin.GameRun;

/** Jobs 11 to 20 of JOBS.md, each played through FabricMain as a user would. */
class FabricJobs11To20Test {
    static final String CFG = "config/pokebadges/pokebadges-server.cfg";
    static final String CLIENT_CFG = "config/pokebadges/pokebadges-client.cfg";
    static final String DATA = "data/pokebadges_badgebox.dat";
    /**
     * Takes the Badge Box from the creative listing, uses it to open the main page and clicks the
     * Kanto entry.
     */
    static final String[] OPEN_KANTO = {"creative 0", "use", "click 153 53"};
    /**
     * Ends at the x coordinate so each check can append the toast's current y, which moves from
     * -16 to 9 as it slides in.
     */
    static final String TOAST = "[toast] texture pokebadges:textures/gui/badge_discovery_toast.png at 132,";
    /**
     * Placeholders follow the order lock, strict mode, cooldown, Unova set, hide flag, matching
     * the /pokebadges info reply.
     */
    static final String INFO = "Lock badges in badge box: %s, Strict badge mode: %s, Backup command cooldown: %s seconds, "
            + "Unova badge set: %s, Hide disabled Unova badges in creative tab: %s";
    /** Kanto badges 1 and 2, deposited on 2001-09-09. */
    static final String K12 = "{\"kanto\":[{\"i\":1,\"t\":1000000000000},{\"i\":2,\"t\":1000000000000}]}";

    static void has(String out, String... lines) {
        // These are plain substring checks, so an expected string may match anywhere in the
        // output, even across several lines when it contains \n.
        for (String line : lines) assertTrue(out.contains(line), "expected «" + line + "» in:\n" + out);
    }

    static void lacks(String out, String... lines) {
        for (String line : lines) assertFalse(out.contains(line), "unexpected «" + line + "» in:\n" + out);
    }

    /** A badge box save file: name, box JSON pairs. */
    static String saved(String... nameBox) {
        StringBuilder s = new StringBuilder("{\"players\":[");
        for (int i = 0; i < nameBox.length; i += 2) {
            // Ids come from `UUID.nameUUIDFromBytes` on "OfflinePlayer:" plus the name, so
            // `saved("Dev", x)` gives one entry {"id":<that id>,"box":x}. Arguments go in name and
            // box pairs, and an odd count fails on `nameBox[i + 1]`.
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + nameBox[i]).getBytes(StandardCharsets.UTF_8));
            s.append(i > 0 ? "," : "").append("{\"id\":\"").append(id).append("\",\"box\":").append(nameBox[i + 1]).append('}');
        }
        return s + "]}";
    }

    static String read(Path file) throws Exception {
        // Strips all whitespace so the checks do not depend on how the JSON is indented.
        return Files.readString(file).replaceAll("\\s", "");
    }

    @Test
    void job11PlaceIntoSlot() throws Exception {
        try (GameRun run = new GameRun("FabricMain", GameRun.runFolder("place"))) {
            // Slot 1 gets Boulder and slot 2 gets Zephyr from the creative listing before slot 0
            // takes the Badge Box.
            run.send("select 1", "creative 1", "select 2", "creative 9", "select 0");
            run.send(OPEN_KANTO);
            // Boulder onto Cascade's slot, Zephyr (Johto) onto Boulder's slot: both refused.
            String out = run.send("slot 36", "slot 1", "slot 37", "slot 0", "slot 37", "inv");
            // Both wrong-slot drops are refused without a sound, so the cursor still holds
            // Boulder.
            lacks(out, "badge_in");
            has(out, "[inv] cursor 1 Boulder Badge");
            out = run.send("slot 0", "inv", "/pokebadges progress");
            // Placing Boulder in its own slot counts it in both the box and the backup.
            has(out, "[sound] pokebadges:badge_in", "[inv] cursor empty", "[chat] Dev: 1/66 badges in backup, 1/66 in the badge box");
        }
    }

    @Test
    void job12TakeOutOnlyWhenUnlocked() throws Exception {
        Path dir = GameRun.runFolder("take", CFG, "lock_badges_in_badge_box=false\n",
                "world/" + DATA, saved("Dev", "{\"box\":" + K12 + ",\"backup\":" + K12 + "}"));
        try (GameRun run = new GameRun("FabricMain", dir)) {
            run.send(OPEN_KANTO);
            String out = run.send("slot 0", "inv");
            // A plain click lifts Boulder onto the cursor without the badge_out sound; the next
            // click puts it back.
            has(out, "[inv] cursor 1 Boulder Badge");
            lacks(out, "badge_out");
            out = run.send("slot 0", "inv", "hover 169 52");
            has(out, "[inv] cursor empty", "Obtained on: ");
            assertTrue(out.matches("(?s).*Obtained on: [^|]*2001.*"), out);
            out = run.send("slot 0 shift", "inv", "/pokebadges progress");
            // Shift-click moves Boulder to inventory slot 8 and removes it from the box only, so
            // the backup still counts 2.
            has(out, "[sound] pokebadges:badge_out", "[inv] 8: 1 Boulder Badge", "[chat] Dev: 2/66 badges in backup, 1/66 in the badge box");
            run.send("/pokebadges backup");
            // With the badge restored by the backup command, two settings must each refuse both a
            // click and a shift-click: strict mode with the lock off, and a file that leaves the
            // lock at its default true.
            for (String cfg : new String[] {"lock_badges_in_badge_box=false\nstrict_badge_mode=true\n", "strict_badge_mode=false\n"}) {
                Files.writeString(dir.resolve(CFG), cfg);
                // Each pass closes and reopens the Kanto page after the reload.
                run.send("/pokebadges reload", "close", "use", "click 153 53");
                out = run.send("slot 0", "slot 0 shift", "inv", "/pokebadges progress");
                has(out, "[actionbar] Badges are locked in the Badge Box and cannot be taken out", "[inv] cursor empty",
                        "[chat] Dev: 2/66 badges in backup, 2/66 in the badge box");
                lacks(out, "badge_out");
            }
        }
    }

    @Test
    void job12ShiftClickWithFullInventoryKeepsTheBadgeInTheBox() throws Exception {
        try (GameRun run = new GameRun("FabricMain", GameRun.runFolder("full", CFG, "lock_badges_in_badge_box=false\n"))) {
            run.send("creative 0", "/pokebadges admin award Dev cascade_kanto_badge");
            // The 35 Boulder badges plus the Badge Box fill the inventory through slot 35, leaving
            // no room for Cascade.
            run.send(java.util.Collections.nCopies(35, "/pokebadges give Dev boulder_kanto_badge").toArray(String[]::new));
            String out = run.send("use", "click 153 53", "slot 1 shift", "inv", "/pokebadges progress");
            // Cascade stays in the box and no badge_out sound plays.
            has(out, "[inv] 35: 1 Boulder Badge", "[chat] Dev: 1/66 badges in backup, 1/66 in the badge box");
            lacks(out, "badge_out", "Cascade Badge |");
        }
    }

    @Test
    void job15NothingToRestore() throws Exception {
        // Bob has never registered a badge, so both the self-service and the admin restore report
        // an empty backup.
        String out = GameRun.play("FabricMain", GameRun.runFolder("no-backup"), "join Bob", "as Bob /pokebadges backup", "/pokebadges admin restore Bob");
        has(out, "[chat] (Bob) You have no badges in your backup to restore", "[chat] Bob has no badges in their backup to restore");
    }

    @Test
    void job13LosingTheBadgeBoxClosesTheMenu() throws Exception {
        String out = GameRun.play("FabricMain", GameRun.runFolder("drop"), "creative 0", "use", "drop", "screen");
        // Checked as one string so the order is fixed: the drop, then the screen closing with its
        // sound, then no screen.
        has(out, "[inv] dropped 1 Badge Box\n[screen] closed\n[sound] pokebadges:badgebox_close\n[screen] none");
    }

    @Test
    void job14DiscoveryToastFadesAndQueues() throws Exception {
        try (GameRun run = new GameRun("FabricMain", GameRun.runFolder("toast"))) {
            run.send("/pokebadges admin award Dev boulder_kanto_badge", "/pokebadges admin award Dev cascade_kanto_badge");
            // Each line lets 50 ms pass after the hud frame, so the popup's age is the sum below.
            has(run.send("hud 0"), TOAST + "-16 size 162x65 alpha 0.00");                         // 0 ms: fade in starts
            has(run.send("hud 160"), TOAST + "-3 size 162x65 alpha 0.50", "text \"Boulder Badge\"");  // 210 ms
            // The frame before this one ends at 260 ms, so it draws at 2210 ms during the hold,
            // where no alpha is printed and y stays at 9.
            has(run.send("hud 1950"), TOAST + "9 size 162x65\n", "[toast] item pokebadges:boulder_kanto_badge at 205,14\n",
                    "[toast] text \"New badge registered!\" at 150,39 color FFF5DA8A", "\"Boulder Badge\" at 174,57 color FFFFFFFF"); // hold
            has(run.send("hud 1685"), TOAST + "9 size 162x65 alpha 0.50");                         // 3945 ms: fading out
            has(run.send("hud 270"), TOAST + "9 size 162x65 alpha 0.01");                          // 4265 ms: still there
            has(run.send("hud 5"), TOAST + "-16 size 162x65 alpha 0.00");                           // 4320 ms: the next one
            // The second award's toast shows Cascade once the first has gone.
            has(run.send("hud 500"), "[toast] text \"Cascade Badge\" at 174,57 color FFFFFFFF");
            // By the last frame the queue is empty, so only the nothing line is printed.
            assertEquals("[toast] (nothing)", run.send("hud 4270").trim());
        }
        // With popups off in the client config, the badge_in sound still plays but no toast is
        // drawn.
        String out = GameRun.play("FabricMain", GameRun.runFolder("no-toast", CLIENT_CFG, "badge_discovery_popups=false\n"),
                "/pokebadges admin award Dev boulder_kanto_badge", "hud 0", "hud 500");
        has(out, "[sound] pokebadges:badge_in", "[toast] (nothing)");
        lacks(out, "badge_discovery_toast");
    }

    @Test
    void job15Commands() throws Exception {
        // Dev and Bob each start with an empty box and Kanto 1 and 2 in the backup.
        Path dir = GameRun.runFolder("commands", "world/" + DATA,
                saved("Dev", "{\"box\":{},\"backup\":" + K12 + "}", "Bob", "{\"box\":{},\"backup\":" + K12 + "}"));
        try (GameRun run = new GameRun("FabricMain", dir)) {
            has(run.send("/pokebadges info"), "[chat] " + INFO.formatted(true, false, 30, "black_white_2", false));
            // A 1-second cooldown lets the test wait past it.
            Files.writeString(dir.resolve(CFG), "backup_command_cooldown_seconds=1\n");
            has(run.send("/pokebadges reload", "join Bob"), "[chat] Config reloaded. " + INFO.formatted(true, false, 1, "black_white_2", false));
            // The audit counts per region: both backup badges are missing from the box, and no
            // badge in the box lacks a backup.
            has(run.send("/pokebadges admin audit Bob"), "[chat] Bob: 0/66 in the badge box, 2/66 in backup, 2 missing from the badge box, 0 not in backup",
                    "[chat] Kanto: 0 in the badge box, 2 in backup, 2 missing from the badge box, 0 not in backup");
            has(run.send("/pokebadges admin restore Bob", "/pokebadges progress Bob"), "[chat] Restored badges for Bob: 2 of 2 from the backup",
                    "[chat] (Bob) An admin restored 2 of 2 badges from your backup", "[chat] Bob: 2/66 badges in backup, 2/66 in the badge box");
            // The first backup call restores both badges and starts the cooldown, so the immediate
            // second call is refused.
            has(run.send("/pokebadges backup", "/pokebadges backup", "/pokebadges progress"), "[chat] Restored 2 of 2 badges from your backup",
                    "[error] You must wait 1 more second(s) before using this command again", "[chat] Dev: 2/66 badges in backup, 2/66 in the badge box");
            // 1100 ms is just over the 1-second cooldown.
            Thread.sleep(1100);
            has(run.send("/pokebadges backup"), "[chat] You already have all 2 badges from your backup");
            has(run.send("/pokebadges admin award Dev thunder_kanto_badge"), "[chat] You have been awarded the Thunder Badge!", "[chat] Awarded the Thunder Badge to Dev");
            has(run.send("/pokebadges admin award @a rainbow_kanto_badge"), "[chat] (Bob) You have been awarded the Rainbow Badge!",
                    "[chat] Awarded 2 of 2 player(s) the badge pokebadges:rainbow_kanto_badge (0 already had it, 0 failed)");
            has(run.send("/pokebadges admin award Dev thunder_kanto_badge"), "[chat] Dev already has the Thunder Badge");
            has(run.send("/pokebadges admin award Dev nope"), "[error] Unknown badge: nope");
            // Trio belongs only to the Black/White 1 set, so both award and give refuse it while
            // Black/White 2 is active.
            has(run.send("/pokebadges admin award Dev trio_unova_badge", "/pokebadges give Dev trio_unova_badge"),
                    "[error] Trio Badge belongs to the Black/White 1 Unova badge set, but the active set is Black/White 2\n"
                    + "[error] Trio Badge belongs to the Black/White 1 Unova badge set, but the active set is Black/White 2");
            has(run.send("/pokebadges give Dev soul_kanto_badge", "/pokebadges give Dev nope", "inv"),
                    "[chat] Gave a badge to 1 of 1 player(s): Soul Badge", "[error] Unknown badge: nope", "[inv] 0: 1 Soul Badge");
            has(run.send("/pokebadges give_region Bob johto", "/pokebadges give_region Bob atlantis"),
                    "[chat] Awarded 8 new badge(s) from the Johto region", "[error] Incorrect argument for command");
            has(run.send("/pokebadges clear_region Bob johto"), "[chat] Cleared the badge box and backup of 1 player(s) for Johto (8 badge(s) removed)");
            // The 7 matches Dev's Boulder, Cascade, Thunder and Rainbow plus Bob's Boulder,
            // Cascade and Rainbow, each counted once though it sits in both box and backup. Bob's
            // Johto badges were already cleared.
            has(run.send("/pokebadges clear @a", "/pokebadges progress Bob"), "[chat] Cleared the badge box and backup of 2 player(s) (7 badge(s) removed)",
                    "[chat] Bob: 0/66 badges in backup, 0/66 in the badge box");
            has(run.send("tab /pokebadges give Dev boul", "tab /pokebadges clear_region Dev ka"),
                    "[chat] suggestions: boulder_kanto_badge\n", "[chat] suggestions: kanto, kalos\n");
            String out = run.send("as Bob /pokebadges give Bob boulder_kanto_badge", "as Bob /pokebadges admin audit Dev",
                    "as Bob /pokebadges progress Dev", "as Bob /pokebadges progress");
            // Bob may not give, audit or view another player's progress, so all three fail as bad
            // arguments, while his own progress works.
            has(out, "[error] (Bob) Incorrect argument for command\n".repeat(3),
                    "[chat] (Bob) Bob: 0/66 badges in backup, 0/66 in the badge box");
            lacks(out, "Gave");
        }
    }

    @Test
    void job16ServerConfig() throws Exception {
        Path dir = GameRun.runFolder("server-cfg");
        try (GameRun run = new GameRun("FabricMain", dir)) {
            run.send("/pokebadges info");
            // The first info call writes the missing file. Each key is checked with a newline
            // before it, so none may be the file's first line.
            has(Files.readString(dir.resolve(CFG)), "\nlock_badges_in_badge_box=true\n", "\nstrict_badge_mode=false\n",
                    "\nbackup_command_cooldown_seconds=30\n", "\nunova_badge_set=black_white_2\n", "\nhide_disabled_unova_badges_in_creative_tab=false\n");
            Files.writeString(dir.resolve(CFG), "strict_badge_mode=true\n");
            // Editing the file while running changes nothing until a reload, so strict mode still
            // reads false.
            has(run.send("/pokebadges info"), "[chat] " + INFO.formatted(true, false, 30, "black_white_2", false));
        }
        dir = GameRun.runFolder("legacy-server-cfg", "world/serverconfig/pokebadges-server.cfg",
                "strict_badge_mode=true\nunova_badge_set=bw1\nlock_badges_in_badge_box=maybe\nbackup_command_cooldown_seconds=soon\n");
        // bw1 is accepted as black_white_1 and strict mode is kept, while the unreadable lock and
        // cooldown fall back to true and 30.
        has(GameRun.play("FabricMain", dir, "/pokebadges info"), "[chat] " + INFO.formatted(true, true, 30, "black_white_1", false));
        // The file written to the config directory stores those results, not the legacy text.
        has(Files.readString(dir.resolve(CFG)), "\nstrict_badge_mode=true\n", "\nunova_badge_set=black_white_1\n",
                "\nlock_badges_in_badge_box=true\n", "\nbackup_command_cooldown_seconds=30\n");
    }

    @Test
    void job17ClientConfig() throws Exception {
        Path dir = GameRun.runFolder("client-cfg");
        GameRun.play("FabricMain", dir);
        // A first run writes the client file with popups on.
        has(Files.readString(dir.resolve(CLIENT_CFG)), "\nbadge_discovery_popups=true\n");
        // The legacy client file sits directly in config rather than config/pokebadges. Its value
        // is copied over and honored, so no toast appears.
        dir = GameRun.runFolder("legacy-client-cfg", "config/pokebadges-client.cfg", "badge_discovery_popups=false\n");
        String out = GameRun.play("FabricMain", dir, "/pokebadges admin award Dev boulder_kanto_badge", "hud 100");
        has(Files.readString(dir.resolve(CLIENT_CFG)), "\nbadge_discovery_popups=false\n");
        has(out, "[toast] (nothing)");
    }

    @Test
    void job18Persistence() throws Exception {
        Path dir = GameRun.runFolder("persist", CFG, "lock_badges_in_badge_box=false\n");
        // Both badges are registered, then Cascade is shift-clicked out of the box into the
        // inventory.
        GameRun.play("FabricMain", dir, "/pokebadges admin award Dev boulder_kanto_badge", "/pokebadges admin award Dev cascade_kanto_badge",
                "creative 0", "use", "click 153 53", "slot 1 shift");
        // Group 1 captures the backup holding both Kanto badges with whatever times they got, for
        // comparison after the restart.
        Matcher backup = Pattern.compile("\"backup\":(\\{\"kanto\":\\[\\{\"i\":1,\"t\":\\d+},\\{\"i\":2,\"t\":\\d+}]})").matcher(read(dir.resolve("world/" + DATA)));
        assertTrue(backup.find(), read(dir.resolve("world/" + DATA)));
        String out = GameRun.play("FabricMain", dir, "/pokebadges progress", "/pokebadges backup");
        // After a restart the counts persist, and the backup command brings back the one missing
        // badge.
        has(out, "[chat] Dev: 2/66 badges in backup, 1/66 in the badge box", "[chat] Restored 1 of 2 badges from your backup");
        // Both badges are back in the box with the times they were first deposited, and the backup kept them.
        has(read(dir.resolve("world/" + DATA)), "\"box\":{\"box\":" + backup.group(1) + ",\"backup\":" + backup.group(1) + "}");

        // The main world file has Kanto 1 in the box with an empty backup, DIM-1 has only a bare
        // box holding Kanto 2, and DIM1 has Johto 1 in the box.
        dir = GameRun.runFolder("legacy-dims", "world/" + DATA, saved("Dev", "{\"box\":{\"kanto\":[{\"i\":1,\"t\":5}]},\"backup\":{}}"),
                "world/DIM-1/" + DATA, saved("Dev", "{\"kanto\":[{\"i\":2,\"t\":6}]}"),
                "world/DIM1/" + DATA, saved("Dev", "{\"box\":{\"johto\":[{\"i\":1,\"t\":7}]},\"backup\":{}}"));
        // The three boxes merge into 3 badges. Only DIM-1's bare box, whose backup starts as that
        // box, adds to the backup, giving 1.
        has(GameRun.play("FabricMain", dir, "/pokebadges progress", "/pokebadges clear Dev"), "[chat] Dev: 1/66 badges in backup, 3/66 in the badge box");
        // The next run shows zero, so the dimension copies were not merged again after the clear.
        has(GameRun.play("FabricMain", dir, "/pokebadges progress"), "[chat] Dev: 0/66 badges in backup, 0/66 in the badge box");
    }

    @Test
    void job19ApiForOtherMods() throws Exception {
        try (GameRun run = new GameRun("FabricMain", GameRun.runFolder("api"))) {
            // `run.call` invokes run on OtherModCalls, and its returned lines must match this list
            // in order. After Boulder is removed, 7 Kanto badges remain owned while the backup
            // still holds all 8. The last line pairs ALREADY_OWNED with NOT_IN_BACKUP.
            assertEquals(String.join("\n", "+boulder_kanto_badge API", "award SUCCESS", "again ALREADY_OWNED", "unknown UNKNOWN_BADGE",
                    "has SUCCESS", "kanto NOT_OWNED", "+cascade_kanto_badge API", "+thunder_kanto_badge API", "+rainbow_kanto_badge API",
                    "+soul_kanto_badge API", "+marsh_kanto_badge API", "+volcano_kanto_badge API", "+earth_kanto_badge API",
                    "done pokebadges:kanto", "kanto SUCCESS UNKNOWN_REGION", "-boulder_kanto_badge", "remove SUCCESS NOT_OWNED",
                    "has NOT_OWNED kanto NOT_OWNED", "owned 7 false backup 8 true", "^boulder_kanto_badge", "done pokebadges:kanto",
                    "restore SUCCESS", "restore ALREADY_OWNED NOT_IN_BACKUP"),
                    String.join("\n", (Iterable<String>) run.call("net.alrinix.pokebadges.fabric.OtherModCalls", "run")));
        }
    }

    @Test
    void job20UnovaBadgeSet() throws Exception {
        Path dir = GameRun.runFolder("unova", CFG, "unova_badge_set=black_white_1\n");
        try (GameRun run = new GameRun("FabricMain", dir)) {
            // Info loads the Black/White 1 config, slot 1 gets creative entry 35, which is Toxic,
            // and sneaking is turned on for a deposit.
            run.send("/pokebadges info", "select 1", "creative 35", "sneak on");
            // Toxic belongs to Black/White 2, so the deposit is refused and the badge stays in
            // slot 1.
            has(run.send("use", "inv"), "[actionbar] This badge belongs to the Black/White 2 Unova badge set, but the active set is Black/White 1",
                    "[inv] 1: 1 Toxic Badge");
            has(run.send("/pokebadges admin award Dev trio_unova_badge", "/pokebadges progress"),
                    "[chat] Awarded the Trio Badge to Dev", "[chat] Dev: 1/66 badges in backup, 1/66 in the badge box");
            String out = run.send("sneak off", "select 0", "creative 0", "use", "click 165 92", "screen");
            // On the Unova page the owned Trio is drawn untinted and Freeze as a black silhouette,
            // while Wave from the other set is not drawn at all.
            has(out, "\"Badge Box - Unova\"", "[draw] item pokebadges:trio_unova_badge at 169,52\n", "basic_unova_badge at 193,52 tint",
                    "[draw] item pokebadges:freeze_unova_badge at 217,74 tint 0.0,0.0,0.0", "[draw] item pokebadges:legend_unova_badge at 241,74 tint");
            lacks(out, "wave_unova_badge");
            Files.writeString(dir.resolve(CFG), "unova_badge_set=black_white_1\nhide_disabled_unova_badges_in_creative_tab=true\n");
            out = run.send("/pokebadges reload", "creative");
            // With hiding on and Black/White 1 active, the Black/White 2 only badges Toxic and
            // Wave drop out. Unova then fills entries 33 to 40, the next region starts at 41, and
            // the listing ends at 66.
            has(out, "[inv] 33: Trio Badge\n[inv] 34: Basic Badge\n[inv] 35: Insect Badge\n", "[inv] 39: Freeze Badge\n[inv] 40: Legend Badge\n[inv] 41: Bug Badge\n",
                    "[inv] 66: Ice Badge\n");
            lacks(out, "Toxic", "Wave", "[inv] 67:");
        }
    }
}
