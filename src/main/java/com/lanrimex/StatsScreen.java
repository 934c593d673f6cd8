/*
 * Draws a centered session-statistics panel with two tabs: a Stats grid and a History list of
 * cards. Every figure is read from the SessionTracker singleton on each frame. Render and click
 * handling each recompute the panel geometry from the constants and the current tab, so the two
 * calculations must stay identical. Render also stores the footer button rectangles in fields that
 * the click handler tests, so button hits follow the most recent frame. A tick counter clears the
 * "Copied!" label, and closing folds the session into personal bests before dismissing the screen.
 */
package com.lanrimex;

import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Screen displaying session stats with tab navigation.
 */
public class StatsScreen extends class_437 {

	// Panel dimensions
	private static final int PANEL_WIDTH = 300;
	/**
	 * Horizontal inset shared by tabs, stat rows, the divider and the buttons; the tab and button
	 * widths are derived from it, so changing it resizes them too.
	 */
	private static final int PANEL_PADDING = 16;
	private static final int HEADER_HEIGHT = 36;
	private static final int TAB_HEIGHT = 20;
	private static final int ROW_HEIGHT = 22;
	private static final int FOOTER_HEIGHT = 30;

	// Colors
	private static final int BG_DARK = 0xDD0E0E12;
	private static final int BG_ROW_EVEN = 0x30FFFFFF;
	private static final int ACCENT = 0xFF6C5CE7;
	private static final int ACCENT_SECONDARY = 0xFFA29BFE;
	private static final int TEXT_LABEL = 0xFFB0B0B8;
	private static final int TEXT_VALUE = 0xFFFFFFFF;
	private static final int TEXT_BEST = 0xFFFFD700;
	private static final int TEXT_DIM = 0xFF606068;
	private static final int TAB_ACTIVE_BG = 0xFF6C5CE7;
	private static final int TAB_INACTIVE_BG = 0x40FFFFFF;
	private static final int BUTTON_BG = 0xFF6C5CE7;
	private static final int BUTTON_HOVER = 0xFF7C6FF7;
	private static final int DIVIDER = 0x30FFFFFF;

	/**
	 * Uses the default locale, so grouping separators depend on the system locale, for example
	 * 12345 shown as "12,345" in English locales.
	 */
	private static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance();

	private enum Tab {
		STATS,
		HISTORY
	}

	/**
	 * Selects both the panel height and which content renderer runs; each new screen instance
	 * starts on STATS.
	 */
	private Tab currentTab = Tab.STATS;

	/**
	 * Traced: the Stats tab gives 36+20+12+8*22+8+30 = 282; the History tab with 3 entries gives
	 * 36+20+12+(3*52+8)+30 = 262, and with none it reserves 40, giving 138.
	 */
	private int getPanelHeight() {
		if (currentTab == Tab.STATS) {
			return HEADER_HEIGHT + TAB_HEIGHT + 12 + (8 * ROW_HEIGHT) + 8 + FOOTER_HEIGHT;
		} else {
			List<SessionTracker.SessionHistoryEntry> history = SessionTracker.getInstance().getSessionHistory();
			// Capped at five to match the card count drawn by renderHistoryTab.
			int entries = Math.min(5, history.size());
			int contentH = entries == 0 ? 40 : entries * 52 + 8;
			return HEADER_HEIGHT + TAB_HEIGHT + 12 + contentH + FOOTER_HEIGHT;
		}
	}

	private boolean copyHovered = false;
	private boolean closeHovered = false;
	/**
	 * Written only by render, so they hold zeros until the first frame and otherwise hold the last
	 * frame's layout.
	 */
	private int copyBtnX, copyBtnY, copyBtnW, copyBtnH;
	private int closeBtnX, closeBtnY, closeBtnW, closeBtnH;
	/**
	 * Set by a Copy click and cleared by the tick handler, which swaps the button label back.
	 */
	private boolean copied = false;
	private int copiedTicks = 0;

	public StatsScreen() {
		super(class_2561.method_43470("Session Stats"));
	}

	@Override
	protected void method_25426() {
		// No widgets needed - we handle everything ourselves
	}

	@Override
	public void method_25393() {
		super.method_25393();
		// Handle "Copied!" feedback timer
		if (copied) {
			// The counter restarts at zero on every copy, so the label reverts on the 41st tick
			// after the latest click.
			copiedTicks++;
			if (copiedTicks > 40) { // ~2 seconds
				copied = false;
				copiedTicks = 0;
			}
		}
	}

	@Override
	public boolean method_25402(class_11909 event, boolean doubleClick) {
		double mouseX = event.comp_4798();
		double mouseY = event.comp_4799();

		if (event.method_74245() == 0) { // Left click
			// Repeats render's centering math so that tab hit boxes line up with what was drawn.
			int panelH = getPanelHeight();
			int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
			int panelY = (this.field_22790 - panelH) / 2;

			// Check tab clicks
			int tabY = panelY + HEADER_HEIGHT;
			// With the current constants, each tab is (300-32-4)/2 = 132 wide, and the History tab
			// starts 136 to the right of the Stats tab; the hit tests include their edges.
			int tabW = (PANEL_WIDTH - PANEL_PADDING * 2 - 4) / 2;
			int statsTabX = panelX + PANEL_PADDING;
			int historyTabX = statsTabX + tabW + 4;

			if (mouseX >= statsTabX && mouseX <= statsTabX + tabW && mouseY >= tabY && mouseY <= tabY + TAB_HEIGHT) {
				currentTab = Tab.STATS;
				return true;
			}
			if (mouseX >= historyTabX && mouseX <= historyTabX + tabW && mouseY >= tabY && mouseY <= tabY + TAB_HEIGHT) {
				currentTab = Tab.HISTORY;
				return true;
			}

			// Check button clicks
			if (mouseX >= copyBtnX && mouseX <= copyBtnX + copyBtnW && mouseY >= copyBtnY
					&& mouseY <= copyBtnY + copyBtnH) {
				// Hands the tracker's formatted text to the client's clipboard; resetting the
				// counter lets a repeat copy restart the label timer.
				String formatted = SessionTracker.getInstance().buildClipboardText();
				class_310.method_1551().field_1774.method_1455(formatted);
				copied = true;
				copiedTicks = 0;
				return true;
			}

			if (mouseX >= closeBtnX && mouseX <= closeBtnX + closeBtnW && mouseY >= closeBtnY
					&& mouseY <= closeBtnY + closeBtnH) {
				// Goes through the screen's own close override so that personal bests are updated
				// and the tracker flag is cleared.
				this.method_25419();
				return true;
			}
		}

		// Clicks with other buttons, or clicks outside every hit box, go to the superclass.
		return super.method_25402(event, doubleClick);
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		// The superclass draws first, so the panel is painted on top of its output.
		super.method_25394(graphics, mouseX, mouseY, partialTick);

		int panelH = getPanelHeight();
		int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
		int panelY = (this.field_22790 - panelH) / 2;

		// Panel background
		graphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelH, BG_DARK);

		// Top accent bar
		graphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, ACCENT);

		// Title
		graphics.method_27534(this.field_22793,
				class_2561.method_43470("SESSION STATS").method_27692(class_124.field_1067), panelX + PANEL_WIDTH / 2,
				panelY + 12, TEXT_VALUE);

		// Session time subtitle
		String timeStr = SessionTracker.getInstance().formatTimePlayed();
		graphics.method_27534(this.field_22793, class_2561.method_43470(timeStr).method_27692(class_124.field_1080),
				panelX + PANEL_WIDTH / 2, panelY + 24, TEXT_DIM);

		// Tab buttons
		int tabY = panelY + HEADER_HEIGHT;
		int tabW = (PANEL_WIDTH - PANEL_PADDING * 2 - 4) / 2;
		int statsTabX = panelX + PANEL_PADDING;
		int historyTabX = statsTabX + tabW + 4;

		// Stats tab
		drawTab(graphics, statsTabX, tabY, tabW, "Stats", currentTab == Tab.STATS);

		// History tab
		drawTab(graphics, historyTabX, tabY, tabW, "History", currentTab == Tab.HISTORY);

		// Content area
		int contentY = tabY + TAB_HEIGHT + 8;
		// Content starts 8 below the tabs, while getPanelHeight reserves 12 for this gap.
		if (currentTab == Tab.STATS) {
			renderStatsTab(graphics, panelX, contentY);
		} else {
			renderHistoryTab(graphics, panelX, contentY);
		}

		// Footer buttons
		int footerY = panelY + panelH - FOOTER_HEIGHT + 4;
		// Two buttons of (300-32-8)/2 = 130 separated by 8, sitting 4 below the top of the footer
		// band.
		int btnW = (PANEL_WIDTH - PANEL_PADDING * 2 - 8) / 2;
		int btnH = 18;

		copyBtnX = panelX + PANEL_PADDING;
		copyBtnY = footerY;
		copyBtnW = btnW;
		copyBtnH = btnH;

		closeBtnX = panelX + PANEL_PADDING + btnW + 8;
		closeBtnY = footerY;
		closeBtnW = btnW;
		closeBtnH = btnH;

		// Recomputed every frame from the render-time mouse position so that the hover colour
		// tracks the pointer.
		copyHovered = mouseX >= copyBtnX && mouseX <= copyBtnX + copyBtnW && mouseY >= copyBtnY
				&& mouseY <= copyBtnY + copyBtnH;
		closeHovered = mouseX >= closeBtnX && mouseX <= closeBtnX + closeBtnW && mouseY >= closeBtnY
				&& mouseY <= closeBtnY + closeBtnH;

		String copyLabel = copied ? "Copied!" : "Copy";
		drawButton(graphics, copyBtnX, copyBtnY, copyBtnW, btnH, copyLabel, copyHovered);
		drawButton(graphics, closeBtnX, closeBtnY, closeBtnW, btnH, "Close", closeHovered);
	}

	private void drawTab(class_332 graphics, int x, int y, int w, String label, boolean active) {
		int bg = active ? TAB_ACTIVE_BG : TAB_INACTIVE_BG;
		graphics.method_25294(x, y, x + w, y + TAB_HEIGHT, bg);
		int textColor = active ? TEXT_VALUE : TEXT_DIM;
		// Label is centered horizontally and placed 6 down inside the 20-high tab.
		graphics.method_25300(this.field_22793, label, x + w / 2, y + 6, textColor);
	}

	private void drawButton(class_332 graphics, int x, int y, int w, int h, String label, boolean hovered) {
		int bg = hovered ? BUTTON_HOVER : BUTTON_BG;
		graphics.method_25294(x, y, x + w, y + h, bg);
		// Vertical offset (h-8)/2 centers 8-high text, giving 5 for the 18-high buttons.
		graphics.method_25300(this.field_22793, label, x + w / 2, y + (h - 8) / 2, TEXT_VALUE);
	}

	private void renderStatsTab(class_332 graphics, int panelX, int startY) {
		SessionTracker tracker = SessionTracker.getInstance();

		String[][] stats = {{"Blocks Mined", NUMBER_FORMAT.format(tracker.getBlocksMined())},
				{"Mobs Killed", NUMBER_FORMAT.format(tracker.getMobsKilled())},
				{"Deaths", NUMBER_FORMAT.format(tracker.getDeaths())}, {"Distance", tracker.formatDistanceWalked()},
				{"Damage Taken", NUMBER_FORMAT.format(Math.round(tracker.getDamageTaken()))},
				{"Items Crafted", NUMBER_FORMAT.format(tracker.getItemsCrafted())},
				{"Items Picked Up", NUMBER_FORMAT.format(tracker.getItemsPickedUp())},
				{"Time Played", tracker.formatTimePlayed()}};

		// Indexes match the stats rows one to one; Time Played has no best flag, so its slot is
		// fixed at false.
		boolean[] bests = {tracker.isBlocksMinedBest(), tracker.isMobsKilledBest(), tracker.isDeathsBest(),
				tracker.isDistanceWalkedBest(), tracker.isDamageTakenBest(), tracker.isItemsCraftedBest(),
				tracker.isItemsPickedUpBest(), false};

		int rowX = panelX + PANEL_PADDING;
		int rowW = PANEL_WIDTH - PANEL_PADDING * 2;

		for (int i = 0; i < stats.length; i++) {
			int y = startY + i * ROW_HEIGHT;

			// Alternating row background
			if (i % 2 == 0) {
				// Only even rows get a fill, which produces stripes on the already dark panel.
				graphics.method_25294(rowX, y, rowX + rowW, y + ROW_HEIGHT, BG_ROW_EVEN);
			}

			// Label
			graphics.method_25303(this.field_22793, stats[i][0], rowX + 6, y + 7, TEXT_LABEL);

			// Value - right aligned
			String val = stats[i][1];
			// The star is appended before measuring, so the starred value still ends 6 inside the
			// row's right edge.
			if (bests[i]) {
				String display = val + " \u2605";
				int vx = rowX + rowW - 6 - this.field_22793.method_1727(display);
				graphics.method_25303(this.field_22793, display, vx, y + 7, TEXT_BEST);
			} else {
				int vx = rowX + rowW - 6 - this.field_22793.method_1727(val);
				graphics.method_25303(this.field_22793, val, vx, y + 7, TEXT_VALUE);
			}
		}

		// Bottom divider
		int divY = startY + stats.length * ROW_HEIGHT + 4;
		// Sits 4 below the last row, inside the 8 that getPanelHeight adds after the rows.
		graphics.method_25294(panelX + PANEL_PADDING, divY, panelX + PANEL_WIDTH - PANEL_PADDING, divY + 1, DIVIDER);
	}

	private void renderHistoryTab(class_332 graphics, int panelX, int startY) {
		List<SessionTracker.SessionHistoryEntry> history = SessionTracker.getInstance().getSessionHistory();

		// This message fits within the 40 that getPanelHeight reserves for an empty history.
		if (history.isEmpty()) {
			graphics.method_25300(this.field_22793, "No sessions recorded yet", panelX + PANEL_WIDTH / 2, startY + 14,
					TEXT_DIM);
			return;
		}

		// Shows the first five entries in the order returned by the list.
		int maxEntries = Math.min(5, history.size());
		int cardX = panelX + PANEL_PADDING;
		int cardW = PANEL_WIDTH - PANEL_PADDING * 2;

		for (int i = 0; i < maxEntries; i++) {
			SessionTracker.SessionHistoryEntry entry = history.get(i);
			// A 52 stride with 46-high cards leaves a 6 gap between cards; getPanelHeight assumes
			// the same stride.
			int cardY = startY + i * 52;
			int cardH = 46;

			// Card background
			int bg = (i % 2 == 0) ? BG_ROW_EVEN : 0x18FFFFFF;
			// Alternates two translucent fills so that neighbouring cards stay distinguishable.
			graphics.method_25294(cardX, cardY, cardX + cardW, cardY + cardH, bg);

			// Left accent
			graphics.method_25294(cardX, cardY + 2, cardX + 2, cardY + cardH - 2, ACCENT);

			// Date label
			String relativeTime = getRelativeTime(entry.date);

			// Duration
			long minutes = entry.timePlayedMillis / 60000;
			// For example, 5,430,000 ms gives 90 minutes, which becomes "1h 30m"; hours are not
			// wrapped at 24.
			long hours = minutes / 60;
			long mins = minutes % 60;
			String duration = hours + "h " + mins + "m";

			// Date on the left
			graphics.method_25303(this.field_22793, relativeTime, cardX + 8, cardY + 6, TEXT_VALUE);

			// Duration on the right
			int durX = cardX + cardW - 6 - this.field_22793.method_1727(duration);
			graphics.method_25303(this.field_22793, duration, durX, cardY + 6, ACCENT_SECONDARY);

			// Stats summary line
			String details = NUMBER_FORMAT.format(entry.blocksMined) + " blocks  |  "
					+ NUMBER_FORMAT.format(entry.mobsKilled) + " kills  |  " + NUMBER_FORMAT.format(entry.deaths)
					+ " deaths";
			graphics.method_25303(this.field_22793, details, cardX + 8, cardY + 20, TEXT_DIM);

			// Third line
			long distM = Math.round(entry.distanceWalked);
			// Rounds to whole metres, then splits them, so 12345.6 becomes 12346 and "12km 346m".
			String dist = (distM / 1000) + "km " + (distM % 1000) + "m";
			String line3 = dist + "  |  " + NUMBER_FORMAT.format(entry.itemsCrafted) + " crafted";
			graphics.method_25303(this.field_22793, line3, cardX + 8, cardY + 33, TEXT_DIM);
		}
	}

	private String getRelativeTime(String dateStr) {
		try {
			// Expects a date-only ISO string and appends midnight to form a local date-time; any
			// parse failure falls back to showing the raw string.
			LocalDateTime entryDate = LocalDateTime.parse(dateStr + "T00:00:00");
			LocalDateTime now = LocalDateTime.now();
			// Counts whole calendar days between dates, so the time of day has no effect on Today
			// or Yesterday.
			long daysBetween = ChronoUnit.DAYS.between(entryDate.toLocalDate(), now.toLocalDate());
			if (daysBetween == 0) {
				return "Today";
			} else if (daysBetween == 1) {
				return "Yesterday";
			} else {
				return daysBetween + " days ago";
			}
		} catch (Exception e) {
			return dateStr;
		}
	}

	@Override
	public void method_25419() {
		SessionTracker tracker = SessionTracker.getInstance();
		// Bests are recorded from the live session before the open flag is cleared and the screen
		// is replaced with null.
		tracker.updatePersonalBestsFromCurrentSession();
		tracker.setStatsScreenOpen(false);
		class_310.method_1551().method_1507(null);
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
