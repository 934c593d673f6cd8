/*
 * Drives a TestGame with launcher lines and checks which screen is open, the printed draw and
 * clipboard lines, and the bests file in the config folder. Each test gets its own temporary game
 * directory, so saved bests and history from one test can't reach another. Each test ticks once
 * after opening a screen before it checks it, and matches draw output by the colour-and-text lines
 * the stub renderer prints.
 */
package com.lanrimex;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    private static final String BESTS = "sessionstats_bests.json";

    @TempDir
    Path dir;

    @Test
    void keyKOpensAndClosesTheStatsScreen() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "break 1 1 1", "key K", "tick");
        assertInstanceOf(StatsScreen.class, game.screen());
        // Pressing K again closes the screen, and closing writes the session's one broken block to
        // the bests file.
        game.run("key K", "tick");
        assertNull(game.screen());
        assertTrue(game.config(BESTS).contains("\"blocksMined\": 1"));
    }

    @Test
    void statsCommandOpensTheScreenOnTheNextTick() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "chat /stats");
        assertNull(game.screen());
        game.run("tick");
        assertInstanceOf(StatsScreen.class, game.screen());
    }

    @Test
    void statsTabStarsNewBestsAndHistoryShowsFiveCardsNewestFirst() throws Exception {
        TestGame.writeConfig(dir, BESTS, "{\"blocksMined\": 5, \"deaths\": 1}");
        LocalDate today = LocalDate.now();
        TestGame.writeConfig(dir, "sessionstats_history.json", "[{\"date\": \"" + today + "\"}, {\"date\": \""
                + today.minusDays(1) + "\"}, {\"date\": \"" + today.minusDays(3) + "\"}, {\"date\": \"someday\"}, {\"date\": \""
                + today.minusDays(10) + "\"}, {\"date\": \"sixth\"}]");
        TestGame game = new TestGame(dir);
        String stats = game.run("join", "break 1 1 1", "break 2 2 2", "stat mob_kills 1", "tick", "key K", "tick", "draw");
        // Saved bests are 5 blocks and 1 death, so the 2 blocks mined stay in the plain colour,
        // while 1 mob kill (no saved best) and 0 deaths (fewer than 1) are drawn starred.
        assertTrue(stats.contains("#FFFFFFFF 2\n") && stats.contains("#FFFFD700 1 \u2605") && stats.contains("#FFFFD700 0 \u2605"), stats);
        // The click at (540, 170) switches to the history tab, where the first five of six saved
        // entries show: dated ones as Today, Yesterday or N days ago, and the unparseable
        // "someday" as written.
        String cards = game.run("click 540 170", "draw");
        int[] order = {cards.indexOf(" Today"), cards.indexOf(" Yesterday"), cards.indexOf(" 3 days ago"),
                cards.indexOf(" someday"), cards.indexOf(" 10 days ago")};
        for (int i = 1; i < order.length; i++) {
            assertTrue(order[i - 1] >= 0 && order[i - 1] < order[i], cards);
        }
        assertTrue(!cards.contains("sixth"), cards);
    }

    @Test
    void copyPutsTheSessionOnTheClipboardForFortyTicks() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "break 1 1 1", "key K", "tick");
        String out = game.run("click 400 390", "clipboard", "draw");
        assertTrue(out.contains("Blocks Mined:  1\n") && out.contains("New PB: Blocks Mined") && out.contains(" Copied!\n"), out);
        // The Copied! label outlasts 40 more ticks and turns back to Copy on the 41st.
        assertTrue(game.run("tick 40", "draw").contains(" Copied!\n"));
        assertTrue(game.run("tick", "draw").contains(" Copy\n"));
    }

    @Test
    void closeButtonAndEscapeCloseAndWriteBests() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("join", "break 1 1 1", "key K", "tick", "click 540 390");
        assertNull(game.screen());
        assertTrue(game.config(BESTS).contains("\"blocksMined\": 1"));
        // The session goes on after the close, so its second block makes the best 2 when Escape
        // closes the reopened screen.
        game.run("break 2 2 2", "key K", "tick", "esc");
        assertNull(game.screen());
        assertTrue(game.config(BESTS).contains("\"blocksMined\": 2"));
    }

    @Test
    void summaryShowsTheSessionAndClosesAfterAHundredTicks() throws Exception {
        TestGame game = new TestGame(dir);
        String drawn = game.run("join", "break 1 1 1", "leave", "tick", "draw");
        assertTrue(drawn.contains("SESSION OVER") && drawn.contains("Blocks Mined\n") && drawn.contains("#FFFFFFFF 1\n")
                && drawn.contains("ESC to close  \u2022  4s"), drawn);
        // The summary stays open through 98 more ticks after the opening tick and is gone after
        // one more, a hundred ticks from the leave.
        game.run("tick 98");
        assertInstanceOf(SessionSummaryScreen.class, game.screen());
        game.run("tick");
        assertNull(game.screen());
        // A second summary is closed early by Escape.
        game.run("join", "leave", "tick", "esc");
        assertNull(game.screen());
    }
}
