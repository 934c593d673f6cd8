/*
 * Checks SessionTracker through a TestGame. Launcher lines feed it joins, ticks, stat changes,
 * block breaks and leaves, and the assertions read its getters, the chat and screen lines it
 * prints, and the history, bests and death files in the config folder. The helpers parse the
 * history file with Gson, read one number from the bests object, and backdate the private session
 * start by reflection, so timed goals can be tested without waiting. Some tests build a second
 * TestGame on the same directory to show that saved files carry over a restart.
 */
package com.lanrimex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionTrackerTest {
    private static final String HISTORY = "sessionstats_history.json";
    private static final String BESTS = "sessionstats_bests.json";
    private static final String DEATH = "sessionstats_death.json";

    @TempDir
    Path dir;

    private List<SessionTracker.SessionHistoryEntry> history(TestGame game) throws Exception {
        return new Gson().fromJson(game.config(HISTORY), new TypeToken<List<SessionTracker.SessionHistoryEntry>>() {}.getType());
    }

    private long best(TestGame game, String name) throws Exception {
        return JsonParser.parseString(game.config(BESTS)).getAsJsonObject().get(name).getAsLong();
    }

    private void startedMinutesAgo(TestGame game, double minutes) throws Exception {
        var field = SessionTracker.class.getDeclaredField("sessionStartTime");
        field.setAccessible(true);
        // The start is set to now minus the minutes in milliseconds; 60 minutes puts it 3,600,000
        // ms earlier.
        field.setLong(game.tracker(), System.currentTimeMillis() - (long) (minutes * 60000));
    }

    @Test
    void startLoadsSavedHistoryAndLastDeath() throws Exception {
        TestGame.writeConfig(dir, HISTORY, "[{\"date\": \"" + LocalDate.now() + "\", \"blocksMined\": 7}]");
        TestGame.writeConfig(dir, DEATH, "{\"x\": 1, \"y\": 2, \"z\": 3, \"dimension\": \"nether\"}");
        TestGame game = new TestGame(dir);
        assertTrue(game.run("join", "tick").contains("[chat] [SessionStats] Last death: X:1 Y:2 Z:3 (nether)"));
        // The entry dated today is shown on the history tab as Today.
        String drawn = game.run("key K", "tick", "click 540 170", "draw");
        assertTrue(drawn.contains("Today") && drawn.contains("7 blocks"), drawn);
    }

    @Test
    void savedFilesThatAreNotJsonStartEmpty() throws Exception {
        TestGame.writeConfig(dir, HISTORY, "[{ not json");
        TestGame.writeConfig(dir, DEATH, "{\"x\": 1, \"y\":");
        TestGame game = new TestGame(dir);
        String out = game.run("join", "key K", "tick", "click 540 170", "draw");
        // Unreadable history and death files are treated as absent, and the join still goes ahead.
        assertTrue(out.contains("No sessions recorded yet") && !out.contains("Last death"), out);
    }

    @Test
    void countersCountFromTheJoinOverTicks() throws Exception {
        TestGame game = new TestGame(dir);
        // Stats given before the join form the baseline, so 5 kills and 3 crafted sticks don't
        // count. Moving from the spawn at (0, 64, 0) to (3, 64, 4) walks 5. The rise to 18 adds no
        // damage and the drop to 15 adds 3, so the asserted 9 leaves 6 for the drop to 14. Stat
        // lines add to the running totals, so 7 kills and 7 sticks minus the baseline give 2 and
        // 4.
        game.run("stat mob_kills 5", "stat crafted stick 3", "join", "tick", "move 3 64 4", "tick",
                "health 14", "tick", "health 18", "tick", "health 15", "tick",
                "stat deaths 1", "stat mob_kills 2", "stat crafted stick 4", "stat picked_up dirt 10", "tick");
        SessionTracker tracker = game.tracker();
        assertEquals(5.0, tracker.getDistanceWalked(), 1e-9);
        assertEquals(9.0f, tracker.getDamageTaken());
        assertEquals(1, tracker.getDeaths());
        assertEquals(2, tracker.getMobsKilled());
        assertEquals(4, tracker.getItemsCrafted());
        assertEquals(10, tracker.getItemsPickedUp());
    }

    @Test
    void blockBreaksCountOncePerBlockAndOnlyTheLocalPlayers() throws Exception {
        TestGame game = new TestGame(dir);
        // Each break line fires both the server and the client break events, yet a block counts
        // once.
        game.run("join", "tick", "break 1 60 1", "tick");
        assertEquals(1, game.tracker().getBlocksMined());
        game.run("break 2 60 2", "break 3 60 3", "tick");
        assertEquals(3, game.tracker().getBlocksMined());
        var world = class_310.method_1551().world;
        // A break by a player with another UUID, sent to the server event only, doesn't count.
        class_1657 other = new class_1657(UUID.randomUUID(), new class_243(4, 60, 4), world);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, other, new class_2338(4, 60, 4), new class_2680(), null);
        assertEquals(3, game.tracker().getBlocksMined());
    }

    @Test
    void deathSavesItsPlaceAndTellsItOnceAJoin() throws Exception {
        TestGame game = new TestGame(dir);
        // Coordinates are floored, so 1.5 and -2.5 print as 1 and -3, and the_nether prints as
        // nether. Two ticks bring one message, and rejoining tells it once more.
        String out = game.run("join", "tick", "dimension the_nether", "move 1.5 70 -2.5", "stat deaths 1", "tick", "tick");
        assertEquals(1, TestGame.count(out, "Last death: X:1 Y:70 Z:-3 (nether)"));
        assertEquals(1, TestGame.count(game.run("leave", "join", "tick", "tick"), "Last death: X:1 Y:70 Z:-3 (nether)"));
        // Each later death overwrites the death file. the_end is saved as end, while overworld and
        // an unknown name such as mining are kept as given.
        for (String[] dimension : new String[][] {{"overworld", "overworld"}, {"the_end", "end"}, {"mining", "mining"}}) {
            game.run("dimension " + dimension[0], "stat deaths 1", "tick");
            assertTrue(game.config(DEATH).contains("\"dimension\": \"" + dimension[1] + "\""), dimension[0]);
        }
    }

    @Test
    void wornToolWarnsOnceUntilRepaired() throws Exception {
        TestGame game = new TestGame(dir);
        String out = game.run("join", "hotbar 3 100 79", "tick", "hotbar 3 100 80", "tick", "tick",
                "hotbar 3 100 50", "tick", "hotbar 3 100 90", "tick", "tick");
        // Seven ticks, with the slot changed between some of them, give just two warnings, so a
        // warning is not printed on every tick.
        assertEquals(2, TestGame.count(out, "Item in slot 3 is low on durability!"));
    }

    @Test
    void playtimeGoalComesOnceAfterSixtyMinutes() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "tick");
        // 59.99 minutes is just short of the hour, so there is no goal message yet.
        startedMinutesAgo(game, 59.99);
        assertEquals(0, TestGame.count(game.run("tick"), "Daily goal reached!"));
        startedMinutesAgo(game, 60);
        assertEquals(1, TestGame.count(game.run("tick", "tick"), "Daily goal reached! 60 mins played today"));
    }

    @Test
    void leavingSavesHistoryAndBestsAndOpensTheSummary() throws Exception {
        // Seven saved entries plus the new session leave seven in the history, newest first, so
        // old7 is dropped and old6 takes the last place.
        StringBuilder old = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            old.append(i > 1 ? "," : "").append("{\"date\": \"old").append(i).append("\"}");
        }
        TestGame.writeConfig(dir, HISTORY, old + "]");
        TestGame game = new TestGame(dir);
        game.run("join", "break 1 1 1", "leave", "tick");
        var history = history(game);
        assertEquals(7, history.size());
        assertEquals(LocalDate.now().toString(), history.get(0).date);
        assertEquals(1, history.get(0).blocksMined);
        assertEquals("old6", history.get(6).date);
        assertEquals(1, best(game, "blocksMined"));
        assertInstanceOf(SessionSummaryScreen.class, game.screen());
    }

    @Test
    void quittingSavesAnOpenSessionOnce() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "break 1 1 1");
        // A second quit finds no open session and saves nothing more.
        game.launcher.quit();
        game.launcher.quit();
        assertEquals(1, history(game).size());
        game = new TestGame(dir);
        game.run("join", "leave");
        // After a leave the session is already saved, so quitting adds no entry: one entry from
        // each game makes two.
        game.launcher.quit();
        assertEquals(2, history(game).size());
    }

    @Test
    void personalBestsOutliveARestartAndFewestDeathsWin() throws Exception {
        TestGame game = new TestGame(dir);
        // The bests keep the fewest deaths: 2, then still 2 after 3, then 1, then 0, and still 0
        // after 2. A zero is kept as a best and not read as unset.
        long[] expected = {2, 2, 1, 0, 0};
        long[] deaths = {2, 3, 1, 0, 2};
        for (int i = 0; i < deaths.length; i++) {
            game.run("join", "tick", "stat deaths " + deaths[i], "tick", "leave");
            assertEquals(expected[i], best(game, "deaths"));
        }
        game.run("join", "break 1 1 1", "break 2 2 2", "leave");
        game = new TestGame(dir);
        // The best of 2 blocks is loaded from disk, so the session's 1 block is drawn in the plain
        // colour without a star.
        assertTrue(game.run("join", "break 3 3 3", "key K", "tick", "draw").contains("#FFFFFFFF 1\n"));
        game.run("key K", "tick", "leave");
        assertEquals(2, best(game, "blocksMined"));
    }

    @Test
    void joiningAgainWithoutLeavingSavesTheEarlierSessionFirst() throws Exception {
        TestGame game = new TestGame(dir);
        // The second join saves the first session to history before the counters start again from
        // zero.
        game.run("join", "break 1 1 1", "join");
        assertEquals(1, history(game).get(0).blocksMined);
        assertEquals(0, game.tracker().getBlocksMined());
    }

    @Test
    void summaryIsNotOpenedOverItself() throws Exception {
        TestGame game = new TestGame(dir);
        String out = game.run("join", "leave", "tick", "join", "leave", "tick");
        // The second leave comes while the first summary is still open, and no second summary is
        // opened over it.
        assertEquals(1, TestGame.count(out, "[screen] Session Over"));
    }

    @Test
    void counterBelowItsBaselineCountsZero() throws Exception {
        TestGame game = new TestGame(dir);
        // The stat line adds -3, leaving 1, which is below the join's baseline of 4. The count is
        // held at 0, not -3.
        game.run("stat mob_kills 4", "join", "tick", "stat mob_kills -3", "tick");
        assertEquals(0, game.tracker().getMobsKilled());
    }
}
