/*
 * Draws a panel centred on the game window with seven session figures from SessionTracker, then a
 * divider and a shrinking countdown bar. The tracker's best checks turn a value gold and add a
 * star. One tick counter drives both the auto-close in method_25393 and the bar and seconds label
 * in method_25394. Closing sets the client's current screen to null.
 */
package com.lanrimex;

import java.text.NumberFormat;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A lightweight in-world overlay summarising the session.
 * Does NOT pause the world — the game continues underneath.
 * Auto-closes after 5 seconds; ESC also closes it immediately.
 */
public class SessionSummaryScreen extends class_437 {

    // Layout
    private static final int PANEL_WIDTH    = 300;
    private static final int PANEL_PADDING  = 16;
    private static final int HEADER_HEIGHT  = 36;
    private static final int ROW_HEIGHT     = 22;
    private static final int FOOTER_HEIGHT  = 28;

    // Colours
    private static final int BG_DARK        = 0xDD0E0E12;
    private static final int BG_ROW_EVEN    = 0x30FFFFFF;
    private static final int ACCENT         = 0xFFE17055;
    private static final int TEXT_LABEL     = 0xFFB0B0B8;
    private static final int TEXT_VALUE     = 0xFFFFFFFF;
    private static final int TEXT_BEST      = 0xFFFFD700;
    private static final int TEXT_DIM       = 0xFF606068;
    private static final int PROGRESS_BG    = 0x40FFFFFF;
    private static final int PROGRESS_FILL  = 0xFFE17055;
    private static final int DIVIDER        = 0x30FFFFFF;

    /**
     * Formats whole numbers with the default locale's digit grouping, so 12345 can read "12,345".
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance();

    // Auto-close after 5 seconds (100 ticks)
    private static final int AUTO_CLOSE_TICKS = 100;
    /**
     * Starts at zero for each new screen and rises by one per tick.
     */
    private int ticksOpen = 0;

    private static final int STAT_COUNT   = 7;
    /**
     * Fixed rather than computed: the 36-pixel header plus seven 22-pixel rows is 190, leaving 36
     * pixels for the divider and footer, so adding a row means raising this.
     */
    private static final int PANEL_HEIGHT = 226;

    public SessionSummaryScreen() {
        super(class_2561.method_43470("Session Over"));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        ticksOpen++;
        if (ticksOpen >= AUTO_CLOSE_TICKS) {
            method_25419();
        }
    }

    @Override
    protected void method_25426() {
        // No buttons — just informational
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Integer division centres the panel: a width of 480 gives (480 - 300) / 2 = 90.
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        // Panel background
        graphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, BG_DARK);
        // Accent bar along the top
        graphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, ACCENT);

        // Header
        graphics.method_27534(this.field_22793,
                class_2561.method_43470("SESSION OVER").method_27692(class_124.field_1067),
                panelX + PANEL_WIDTH / 2, panelY + 10, TEXT_VALUE);

        graphics.method_27534(this.field_22793,
                class_2561.method_43470("Here's what you did this session"),
                panelX + PANEL_WIDTH / 2, panelY + 22, TEXT_DIM);

        // Stats rows
        SessionTracker tracker = SessionTracker.getInstance();
        int contentY = panelY + HEADER_HEIGHT;

        // Row order must match the bests array index by index, or stars land on the wrong figure.
        String[][] stats = {
                {"Blocks Mined",    NUMBER_FORMAT.format(tracker.getBlocksMined())},
                {"Mobs Killed",     NUMBER_FORMAT.format(tracker.getMobsKilled())},
                {"Deaths",          NUMBER_FORMAT.format(tracker.getDeaths())},
                {"Distance",        tracker.formatDistanceWalked()},
                {"Damage Taken",    NUMBER_FORMAT.format(Math.round(tracker.getDamageTaken()))},
                {"Items Crafted",   NUMBER_FORMAT.format(tracker.getItemsCrafted())},
                {"Time Played",     tracker.formatTimePlayed()},
        };

        // The final false keeps Time Played from ever showing a star.
        boolean[] bests = {
                tracker.isBlocksMinedBest(),
                tracker.isMobsKilledBest(),
                tracker.isDeathsBest(),
                tracker.isDistanceWalkedBest(),
                tracker.isDamageTakenBest(),
                tracker.isItemsCraftedBest(),
                false
        };

        int rowX = panelX + PANEL_PADDING;
        int rowW = PANEL_WIDTH - (PANEL_PADDING * 2);

        for (int i = 0; i < stats.length; i++) {
            int y = contentY + i * ROW_HEIGHT;

            // Rows 0, 2, 4 and 6 get the light stripe, and odd rows show the bare panel.
            if (i % 2 == 0) {
                graphics.method_25294(rowX, y, rowX + rowW, y + ROW_HEIGHT, BG_ROW_EVEN);
            }

            graphics.method_25303(this.field_22793, stats[i][0], rowX + 6, y + 7, TEXT_LABEL);

            String val = stats[i][1];

            if (bests[i]) {
                String display = val + " ★";
                // Right-aligns by measuring the text with its star, so starred and plain values
                // end 6 pixels from the same edge.
                int vx = rowX + rowW - 6 - this.field_22793.method_1727(display);
                graphics.method_25303(this.field_22793, display, vx, y + 7, TEXT_BEST);
            } else {
                int vx = rowX + rowW - 6 - this.field_22793.method_1727(val);
                graphics.method_25303(this.field_22793, val, vx, y + 7, TEXT_VALUE);
            }
        }

        // Divider
        int divY = contentY + stats.length * ROW_HEIGHT + 3;
        graphics.method_25294(panelX + PANEL_PADDING, divY, panelX + PANEL_WIDTH - PANEL_PADDING, divY + 1, DIVIDER);

        // Progress bar (auto-close countdown)
        int barY = panelY + PANEL_HEIGHT - FOOTER_HEIGHT + 10;
        int barX = panelX + PANEL_PADDING;
        int barW = PANEL_WIDTH - (PANEL_PADDING * 2);
        int barH = 4;

        graphics.method_25294(barX, barY, barX + barW, barY + barH, PROGRESS_BG);
        // Falls from 1 toward 0 as ticks pass; at tick 50 it is 0.5, and with barW = 268 the fill
        // is 134 pixels.
        float progress = 1.0f - ((float) ticksOpen / AUTO_CLOSE_TICKS);
        int fillW = (int)(barW * progress);
        // Skips the fill once the width truncates to zero, as it does at tick 100.
        if (fillW > 0) {
            graphics.method_25294(barX, barY, barX + fillW, barY + barH, PROGRESS_FILL);
        }

        // Integer division truncates, so tick 0 shows 5s, tick 1 shows 4s (99 / 20), and ticks 81
        // to 99 show 0s, while max keeps the label from going negative.
        int secondsRemaining = Math.max(0, (AUTO_CLOSE_TICKS - ticksOpen) / 20);
        graphics.method_25300(this.field_22793,
                "ESC to close  •  " + secondsRemaining + "s",
                panelX + PANEL_WIDTH / 2, barY + barH + 4, TEXT_DIM);
    }

    @Override
    public void method_25419() {
        // Sets the current screen to null directly instead of calling the superclass, so nothing
        // underneath is reopened.
        class_310.method_1551().method_1507(null);
    }

    @Override
    public boolean method_25421() {
        // Keep the game running underneath
        return false;
    }
}
