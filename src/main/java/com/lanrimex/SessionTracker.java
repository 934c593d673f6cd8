/*
 * Counts one connection's play statistics on the client and keeps them, with personal bests, a
 * recent-session history and the last death position, in JSON files under the Fabric config
 * directory. init loads the stored files and registerCallbacks wires the Fabric events. JOIN
 * resets the totals and starts a session, block-break events bump the mined count, and the
 * end-of-tick handler adds up distance and damage, turns polled stat counters into differences
 * from baselines and posts chat notices. DISCONNECT and CLIENT_STOPPING archive the session into
 * the history, fold it into the bests and clear sessionActive. All state lives in one singleton
 * that the callbacks reach through getInstance.
 */
package com.lanrimex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3468;
import net.minecraft.class_3469;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Single shared instance; init replaces whatever getInstance may have created earlier, so anything
 * recorded before init runs is dropped.
 */
public final class SessionTracker {
    private static SessionTracker instance;

    /**
     * One archived session as stored in the history file; Gson maps these public fields by name,
     * so renaming one changes the JSON key and older files would load that value as zero or null.
     */
    public static final class SessionHistoryEntry {
        public String date;  // ISO-ish date (yyyy-MM-dd)
        public String time;  // HH:mm:ss

        public long blocksMined;
        public long mobsKilled;
        public long deaths;
        public double distanceWalked;
        public float damageTaken;
        public long itemsCrafted;
        public long itemsPickedUp;
        /**
         * Wall-clock milliseconds from sessionStartTime to the moment the entry is built, clamped
         * at zero.
         */
        public long timePlayedMillis;
    }
    /**
     * One pretty-printing Gson serves all three files.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic element type so Gson builds SessionHistoryEntry objects, not
     * untyped maps, when reading the list.
     */
    private static final Type HISTORY_TYPE = new TypeToken<List<SessionHistoryEntry>>() {}.getType();

    private static final String BESTS_FILE_NAME = "sessionstats_bests.json";
    private static final String HISTORY_FILE_NAME = "sessionstats_history.json";

    private static final String DEATH_FILE_NAME = "sessionstats_death.json";
    /**
     * Minutes after which checkPlaytimeGoal posts its notice, measured from this connection's
     * sessionStartTime rather than summed over a day.
     */
    private static final int DAILY_GOAL_MINUTES = 60;

    /**
     * blocksMined, distanceWalked and damageTaken are accumulated directly, while deaths,
     * mobsKilled, itemsCrafted and itemsPickedUp are recomputed every active tick from counter
     * differences.
     */
    private long blocksMined;
    private long mobsKilled;
    private long deaths;
    private double distanceWalked;
    private float damageTaken;
    private long itemsCrafted;
    private long itemsPickedUp;
    /**
     * Epoch milliseconds of the join, set in resetSession and again by the JOIN handler; every
     * duration in this class is measured from it.
     */
    private long sessionStartTime;
    /**
     * Only stored here, through isStatsScreenOpen and setStatsScreenOpen, and cleared by
     * resetSession.
     */
    private boolean statsScreenOpen;

    /**
     * Position from the previous tick, or null when there is none, so the first tick after a reset
     * or without a player adds no distance.
     */
    private class_243 lastPosition;
    /**
     * -1 marks no stored reading; the lastHealth >= 0 test skips the damage step until one has
     * been recorded.
     */
    private float lastHealth = -1.0f;
    // Stat counter values at session start; session values are the difference
    private long lastDeathStat;
    private long lastMobKillStat;
    private long lastCraftedStat;
    private long lastPickedStat;

    /**
     * Set by JOIN and cleared by DISCONNECT or CLIENT_STOPPING; while false the tick handler keeps
     * moving the baselines instead of counting, and both save handlers do nothing.
     */
    private boolean sessionActive;

    /**
     * Long.MIN_VALUE sentinels so the first break after a reset is never taken for a duplicate.
     */
    private long lastBreakTick = Long.MIN_VALUE;
    private long lastBreakPos = Long.MIN_VALUE; // encoded pos

    private PersonalBests personalBests;
    /**
     * Newest entry first, at most seven after each save.
     */
    private List<SessionHistoryEntry> sessionHistory;

    // Playtime goal notification, shown once per join
    private boolean dailyGoalReached = false;

    // Last death location info
    private DeathLocation lastDeathLocation = null;
    // Track whether we've shown the death message this join
    private boolean showedDeathMessage = false;

    // Warn-once-per-slot durability tracking (clears when repaired)
    private Set<Integer> warnedHotbarSlots = new HashSet<>();

    /**
     * Private, so instances come only from init or getInstance; it starts with a no-record
     * PersonalBests, an empty history and no death position.
     */
    private SessionTracker() {
        this.personalBests = new PersonalBests();
        this.sessionHistory = new ArrayList<>();
        this.lastDeathLocation = null;
    }

    /**
     * Each loader falls back to an empty value on its own failure, so one unreadable file does not
     * affect the other two.
     */
    public static void init() {
        instance = new SessionTracker();
        instance.loadPersonalBests();
        instance.loadSessionHistory();
        instance.lastDeathLocation = instance.loadDeathLocation();
    }

    /**
     * Lazy creation reads no files, so an instance made here before init holds defaults until init
     * replaces it.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /**
     * Each call adds another set of listeners, so calling it twice would run the tick handler
     * twice per tick and double the distance and damage totals.
     */
    public static void registerCallbacks() {
        // Block breaks (server and client events; duplicates are filtered in recordBlockBreak)
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // This is the server-side event and fires for any player, so comparing method_5667 of
            // the breaking player with that of the local client player limits counting to the
            // client's own breaks.
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null && player.method_5667().equals(client.field_1724.method_5667())) {
                getInstance().recordBlockBreak(world.method_75260(), pos.method_10063());
            }
        });
        // Client event for the same action; when both fire for one break they pass the same tick
        // and position, and recordBlockBreak drops the second.
        ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, state) -> {
            getInstance().recordBlockBreak(world.method_75260(), pos.method_10063());
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            SessionTracker tracker = getInstance();
            // A JOIN while a session is still active archives that session to history first; bests
            // are not updated on this path.
            if (tracker.sessionActive) {
                tracker.saveSessionHistory();
            }
            // Before this tick-handler runs with sessionActive true, the inactive ticks have
            // already kept the baselines current, and resetSession takes them again from the
            // player if one exists.
            tracker.resetSession();
            tracker.sessionStartTime = System.currentTimeMillis();
            tracker.sessionActive = true;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            SessionTracker tracker = getInstance();
            if (tracker.sessionActive) {
                tracker.saveSessionHistory();
                // Bests are folded in after the history entry is written; both read the same
                // totals, which stay in place until the next JOIN resets them.
                tracker.updatePersonalBestsFromCurrentSession();
                tracker.sessionActive = false;

                class_310 mc = class_310.method_1551();
                // Skips opening another summary when the value in mc.field_1755 is already a
                // SessionSummaryScreen.
                if (!(mc.field_1755 instanceof SessionSummaryScreen)) {
                    mc.execute(() -> mc.method_1507(new SessionSummaryScreen()));
                }
            }
        });

        // Also save on client shutdown
        ClientLifecycleEvents.CLIENT_STOPPING.register((client) -> {
            SessionTracker tracker = getInstance();
            // Same archive and bests step as DISCONNECT but without a screen, so a session ended
            // by closing the client is still recorded.
            if (tracker.sessionActive) {
                // Save any remaining session data
                tracker.saveSessionHistory();
                tracker.updatePersonalBestsFromCurrentSession();
                tracker.sessionActive = false;
            }
        });

        // The tick handler runs at the end of every client tick whether or not a session is
        // active.
        ClientTickEvents.END_CLIENT_TICK.register((client) -> getInstance().onClientTick());

    }

    /**
     * Every tick it tracks movement and damage and polls the stat counters; only while a session
     * is active does it turn them into totals and run the chat checks.
     */
    private void onClientTick() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null) {
            // With no player the previous position and health are dropped, so a later player does
            // not register a jump or a health drop against stale values.
            lastPosition = null;
            lastHealth = -1.0f;
            return;
        }

        class_243 currentPos = player.method_73189();

        // Update movement/health before the session check
        if (lastPosition != null) {
            // Adds the straight-line distance between consecutive tick positions, including
            // vertical movement; this runs before the sessionActive check, and resetSession on
            // JOIN clears what built up before.
            distanceWalked += currentPos.method_1022(lastPosition);
        }
        lastPosition = currentPos;

        float currentHealth = player.method_6032();
        // Only drops count: going from 20 to 14 adds 6, while healing from 14 to 20 adds nothing
        // and simply becomes the new reference.
        if (lastHealth >= 0.0f && currentHealth < lastHealth) {
            damageTaken += (lastHealth - currentHealth);
        }
        lastHealth = currentHealth;

        // Poll all stats
        class_3469 sh = player.method_3143();
        long currDeaths = sh.method_15025(class_3468.field_15419.method_14956(class_3468.field_15421));
        long currMobKills = sh.method_15025(class_3468.field_15419.method_14956(class_3468.field_15414));
        // Crafted and picked-up values are sums over every registered item, so each tick walks the
        // whole item registry twice.
        long currCrafted = sumStatForAllItems(sh, true);
        long currPicked = sumStatForAllItems(sh, false);

        // Now check if the session is officially started
        if (!sessionActive) {
            // Update trackers so we don't count leftover game data as new stats when we officially join
            lastDeathStat = currDeaths;
            lastMobKillStat = currMobKills;
            lastCraftedStat = currCrafted;
            lastPickedStat = currPicked;
            return;
        }

        long prevDeaths = deaths;
        // Totals are differences from the baselines: a counter that read 12 at join and reads 15
        // now gives 3; max clamps to zero if a counter falls below its baseline.
        deaths = Math.max(0L, currDeaths - lastDeathStat);
        mobsKilled = Math.max(0L, currMobKills - lastMobKillStat);
        itemsCrafted = Math.max(0L, currCrafted - lastCraftedStat);
        itemsPickedUp = Math.max(0L, currPicked - lastPickedStat);

        // Comparing with the previous tick's total saves one location even if the counter rose by
        // more than one; the message appears on this same tick because checkDeathMessage runs
        // last.
        if (deaths > prevDeaths) {
            // a new death occurred this tick
            saveDeathLocation(player);
        }

        // Hotbar durability check (warn once per slot)
        checkHotbarDurability(player);

        // Playtime goal check
        checkPlaytimeGoal(player);

        // Show death location message once per join
        checkDeathMessage(player);
    }

    /**
     * isCraft chooses which of the two per-item stats is summed; the sum is only meaningful
     * against a baseline taken with the same helper.
     */
    private long sumStatForAllItems(class_3469 sh, boolean isCraft) {
        long total = 0;
        // Iterate over all items in the registry
        for (class_1792 item : class_7923.field_41178) {
            if (isCraft) {
                total += sh.method_15025(class_3468.field_15370.method_14956(item));
            } else {
                total += sh.method_15025(class_3468.field_15392.method_14956(item));
            }
        }
        return total;
    }

    /**
     * Zeroes the totals and per-session flags and rebases the four counters on their current
     * values, or on zero when there is no player yet.
     */
    private void resetSession() {
        blocksMined = 0L;
        mobsKilled = 0L;
        deaths = 0L;
        distanceWalked = 0.0;
        damageTaken = 0.0f;
        itemsCrafted = 0L;
        itemsPickedUp = 0L;

        sessionStartTime = System.currentTimeMillis();
        statsScreenOpen = false;

        // Clearing these makes the first following tick only record a reference position and
        // health.
        lastPosition = null;
        lastHealth = -1.0f;

        lastBreakTick = Long.MIN_VALUE;
        lastBreakPos = Long.MIN_VALUE;

        // Cleared so low-durability warnings and the goal notice can appear again in the new
        // session.
        warnedHotbarSlots.clear();
        dailyGoalReached = false;

        // Reset death-message flag so it shows once this join
        showedDeathMessage = false;

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player != null) {
            class_3469 sh = player.method_3143();

            lastDeathStat = sh.method_15025(class_3468.field_15419.method_14956(class_3468.field_15421));
            lastMobKillStat = sh.method_15025(class_3468.field_15419.method_14956(class_3468.field_15414));

            // Initialize 'last' values using the summation helper
            lastCraftedStat = sumStatForAllItems(sh, true);
            lastPickedStat = sumStatForAllItems(sh, false);
        } else {
            // Zero baselines make the next active tick count each counter's full value.
            lastDeathStat = 0;
            lastMobKillStat = 0;
            lastCraftedStat = 0;
            lastPickedStat = 0;
        }
    }

    /**
     * Update personal bests from the current session and save them to disk if any changed.
     */
    public void updatePersonalBestsFromCurrentSession() {
        // Each stat is compared on its own and only a strictly better value replaces a best; the
        // file is written once at the end and only if something changed.
        boolean updated = false;

        if (blocksMined > personalBests.blocksMined) {
            personalBests.blocksMined = blocksMined;
            updated = true;
        }
        if (mobsKilled > personalBests.mobsKilled) {
            personalBests.mobsKilled = mobsKilled;
            updated = true;
        }
        // Fewer deaths counts as better. A stored -1 means "no record yet", so it is always
        // replaced by this session's count.
        if (personalBests.deaths < 0L || deaths < personalBests.deaths) {
            personalBests.deaths = deaths;
            updated = true;
        }
        if (distanceWalked > personalBests.distanceWalked) {
            personalBests.distanceWalked = distanceWalked;
            updated = true;
        }
        // Damage taken follows the same rule as the counts: a higher value becomes the best.
        if (damageTaken > personalBests.damageTaken) {
            personalBests.damageTaken = damageTaken;
            updated = true;
        }
        if (itemsCrafted > personalBests.itemsCrafted) {
            personalBests.itemsCrafted = itemsCrafted;
            updated = true;
        }
        if (itemsPickedUp > personalBests.itemsPickedUp) {
            personalBests.itemsPickedUp = itemsPickedUp;
            updated = true;
        }

        if (updated) {
            savePersonalBests();
        }
    }

    /**
     * Builds an entry from the current totals stamped with local date and time, then writes the
     * whole list back, replacing the history file's contents.
     */
    private void saveSessionHistory() {
        if (sessionHistory == null) {
            sessionHistory = new ArrayList<>();
        }

        SessionHistoryEntry entry = new SessionHistoryEntry();
        LocalDateTime now = LocalDateTime.now();
        entry.date = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        entry.time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));

        entry.blocksMined = blocksMined;
        entry.mobsKilled = mobsKilled;
        entry.deaths = deaths;
        entry.distanceWalked = distanceWalked;
        entry.damageTaken = damageTaken;
        entry.itemsCrafted = itemsCrafted;
        entry.itemsPickedUp = itemsPickedUp;

        // Clamped so a clock set backwards after the join yields zero rather than a negative
        // duration.
        entry.timePlayedMillis = Math.max(0L, System.currentTimeMillis() - sessionStartTime);

        // Newest first, keep the last 7 sessions
        sessionHistory.add(0, entry);
        // With seven stored entries the new one makes eight, and copying the first seven drops the
        // oldest; the copy detaches the result from the old list.
        if (sessionHistory.size() > 7) {
            sessionHistory = new ArrayList<>(sessionHistory.subList(0, 7));
        }

        writeJson(resolveConfigFile(HISTORY_FILE_NAME), sessionHistory, HISTORY_TYPE);
    }

    /**
     * Falls back to a fresh PersonalBests (deaths -1, others zero) when there is no config
     * directory, no file, a file that parses to null, or any exception while reading.
     */
    private void loadPersonalBests() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            if (configDir == null) {
                this.personalBests = new PersonalBests();
                return;
            }
            Path bestsFile = configDir.resolve(BESTS_FILE_NAME);
            if (!Files.exists(bestsFile)) {
                this.personalBests = new PersonalBests();
                return;
            }
            try (var reader = Files.newBufferedReader(bestsFile)) {
                PersonalBests loaded = GSON.fromJson(reader, PersonalBests.class);
                this.personalBests = (loaded == null) ? new PersonalBests() : loaded;
            }
        } catch (Exception e) {
            this.personalBests = new PersonalBests();
        }
    }

    private void loadSessionHistory() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            if (configDir == null) {
                this.sessionHistory = new ArrayList<>();
                return;
            }
            Path historyFile = configDir.resolve(HISTORY_FILE_NAME);
            if (!Files.exists(historyFile)) {
                this.sessionHistory = new ArrayList<>();
                return;
            }
            try (var reader = Files.newBufferedReader(historyFile)) {
                List<SessionHistoryEntry> loaded = GSON.fromJson(reader, HISTORY_TYPE);
                // Copied into an ArrayList so the later add(0, ...) works whatever list type Gson
                // returned.
                this.sessionHistory = (loaded == null) ? new ArrayList<>() : new ArrayList<>(loaded);
            }
        } catch (Exception e) {
            this.sessionHistory = new ArrayList<>();
        }
    }

    private void savePersonalBests() {
        writeJson(resolveConfigFile(BESTS_FILE_NAME), personalBests, PersonalBests.class);
    }

    /**
     * Returns null instead of throwing when the config directory is unavailable; writeJson and
     * loadDeathLocation treat null as nothing to do.
     */
    private Path resolveConfigFile(String fileName) {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            if (configDir == null) return null;
            return configDir.resolve(fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the parent directories and then overwrites the file; an IOException is swallowed,
     * leaving in-memory data unchanged and reporting nothing.
     */
    private <T> void writeJson(Path path, T data, Type type) {
        if (path == null) return;
        try {
            Files.createDirectories(path.getParent());
            try (var writer = Files.newBufferedWriter(path)) {
                GSON.toJson(data, type, writer);
            }
        } catch (IOException ignored) {}
    }

    /**
     * Accessors for the live totals; after a disconnect they keep the finished session's values
     * until the next JOIN resets them.
     */
    public long getBlocksMined() { return blocksMined; }
    public long getMobsKilled() { return mobsKilled; }
    public long getDeaths() { return deaths; }
    public double getDistanceWalked() { return distanceWalked; }
    public float getDamageTaken() { return damageTaken; }
    public long getItemsCrafted() { return itemsCrafted; }
    public long getItemsPickedUp() { return itemsPickedUp; }
    public long getSessionStartTime() { return sessionStartTime; }

    public boolean isStatsScreenOpen() { return statsScreenOpen; }
    public void setStatsScreenOpen(boolean statsScreenOpen) { this.statsScreenOpen = statsScreenOpen; }

    /**
     * These are strict comparisons against the stored bests. After
     * updatePersonalBestsFromCurrentSession has stored the current values they return false,
     * except isDeathsBest while no deaths record is stored.
     */
    public boolean isBlocksMinedBest() { return blocksMined > personalBests.blocksMined; }
    public boolean isMobsKilledBest() { return mobsKilled > personalBests.mobsKilled; }
    public boolean isDeathsBest() { return personalBests.deaths < 0L || deaths < personalBests.deaths; }
    public boolean isDistanceWalkedBest() { return distanceWalked > personalBests.distanceWalked; }
    public boolean isDamageTakenBest() { return damageTaken > personalBests.damageTaken; }
    public boolean isItemsCraftedBest() { return itemsCrafted > personalBests.itemsCrafted; }
    public boolean isItemsPickedUpBest() { return itemsPickedUp > personalBests.itemsPickedUp; }

    /**
     * Builds a multi-line shareable summary from the current totals with today's date in
     * month-day-year form, then adds the names of stats that beat the stored bests.
     */
    public String buildClipboardText() {
        LocalDateTime now = LocalDateTime.now();
        String date = now.format(DateTimeFormatter.ofPattern("MMM d, yyyy"));

        StringBuilder sb = new StringBuilder();
        sb.append("\ud83d\udcca SessionStats \u2014 ").append(date).append("\n");
        sb.append(String.format("\u26cf Blocks Mined:  %,d\n", blocksMined));
        sb.append(String.format("\ud83d\udc80 Mobs Killed:     %d\n", mobsKilled));
        sb.append(String.format("\ud83e\udea6 Deaths:           %d\n", deaths));
        // Divides by 1000 for one decimal: 2380 becomes 2.38 and prints as 2.4km.
        sb.append(String.format("\ud83d\udc5f Distance:      %.1fkm\n", distanceWalked / 1000.0));
        sb.append(String.format("\u2764 Damage Taken:    %.0f\n", damageTaken));
        sb.append(String.format("\ud83d\udce6 Items Crafted:   %d\n", itemsCrafted));
        sb.append(String.format("\u23f1 Time Played:  %s\n", formatTimePlayed()));

        List<String> newPBs = new ArrayList<>();
        if (isBlocksMinedBest()) newPBs.add("Blocks Mined");
        if (isMobsKilledBest()) newPBs.add("Mobs Killed");
        if (isDeathsBest()) newPBs.add("Deaths");
        if (isDistanceWalkedBest()) newPBs.add("Distance");
        if (isDamageTakenBest()) newPBs.add("Damage");
        if (isItemsCraftedBest()) newPBs.add("Items Crafted");

        if (!newPBs.isEmpty()) {
            sb.append("\u2728 New PB: ").append(String.join(", ", newPBs)).append("!\n");
        }

        sb.append("\u2014 tracked by SessionStats mod");
        return sb.toString();
    }

    /**
     * Whole minutes since the start, split into hours and minutes: 3,725,000 ms is 62 minutes,
     * giving "1h 2m"; leftover seconds are dropped, not rounded.
     */
    public String formatTimePlayed() {
        long dur = Math.max(0L, System.currentTimeMillis() - sessionStartTime);
        long mins = dur / 60000L;
        long h = mins / 60L;
        long m = mins % 60L;
        return h + "h " + m + "m";
    }

    /**
     * Rounds to whole units first, then splits: 1234.6 becomes 1235, shown as "1km 235m".
     */
    public String formatDistanceWalked() {
        long meters = Math.round(distanceWalked);
        long km = meters / 1000L;
        long restM = meters % 1000L;
        return km + "km " + restM + "m";
    }

    /**
     * Stored bests; Gson reads and writes these fields by name in the bests file, and deaths
     * starts at -1 so the first comparison always takes the session's count.
     */
    private static final class PersonalBests {
        long blocksMined;
        long mobsKilled;
        long deaths = -1L; // no record yet
        double distanceWalked;
        float damageTaken;
        long itemsCrafted;
        long itemsPickedUp;
    }

    /**
     * A call with the same tick and encoded position as the last counted break is ignored, while
     * two different positions in one tick both count; synchronized so the compare and update run
     * as one step across callers.
     */
    private synchronized void recordBlockBreak(long tick, long posAsLong) {
        if (lastBreakTick == tick && lastBreakPos == posAsLong) {
            return; // duplicate (both events for same break) - ignore
        }
        blocksMined++;
        lastBreakTick = tick;
        lastBreakPos = posAsLong;
    }

    private void checkHotbarDurability(class_746 player) {
        if (player == null) return;

        // Slots 0 to 8 as indexed on the object from method_31548; the warning numbers them from
        // 1.
        for (int slot = 0; slot < 9; slot++) {
            class_1799 st = player.method_31548().method_5438(slot);
            // Stacks failing the empty or durability test lose any warned flag, so a later worn
            // item in that slot warns again.
            if (st.method_7960() || !st.method_7963()) {
                // treat empty / non-durable as ok and clear warned flag
                warnedHotbarSlots.remove(slot);
                continue;
            }

            int max = st.method_7936();
            int damage = st.method_7919();
            int remaining = max - damage;
            // Fraction left: max 250 and damage 200 leave 50, giving 0.2, which sits at the
            // threshold and warns.
            double frac = (double) remaining / max;

            if (frac <= 0.20) {
                // The set limits the warning to once while the slot stays at or below 20%; rising
                // above removes the slot so a later drop warns again.
                if (!warnedHotbarSlots.contains(slot)) {
                    // warn once (false = chat, not action bar)
                    player.method_7353(class_2561.method_43470("\u00a7c\u26a0 Warning: Item in slot " + (slot + 1) + " is low on durability!"), false);
                    warnedHotbarSlots.add(slot);
                }
            } else {
                // repaired: allow warning again later
                warnedHotbarSlots.remove(slot);
            }
        }
    }


    /**
     * Posts the notice at most once per session; dailyGoalReached blocks further checks until
     * resetSession clears it.
     */
    private void checkPlaytimeGoal(class_746 player) {
        if (player == null) return;
        if (dailyGoalReached) return;

        long sessionDur = System.currentTimeMillis() - sessionStartTime;
        long mins = sessionDur / 60000L;
        // 3,599,999 ms is 59 whole minutes and posts nothing; 3,600,000 ms is 60 and posts.
        if (mins >= DAILY_GOAL_MINUTES) {
            player.method_7353(class_2561.method_43470("\u00a7a[SessionStats] Daily goal reached! " + mins + " mins played today"), false);
            dailyGoalReached = true;
        }
    }

    /**
     * Written to and read from the death file by Gson; the coordinates are integers read from the
     * position returned by method_24515.
     */
    private static final class DeathLocation {
        int x, y, z;
        String dimension; // "overworld", "nether", "end" or the raw dimension path
    }

    /**
     * Shows the stored death position once per join; a death during the session clears the flag so
     * the new position is shown as well.
     */
    private void checkDeathMessage(class_746 player) {
        if (player == null) return;
        // After a join this is either the location init loaded from file or one saved by a death
        // earlier in this run.
        if (lastDeathLocation == null) return;
        if (showedDeathMessage) return;

        // show once after join
        player.method_7353(class_2561.method_43470(String.format("\u00a7e[SessionStats] Last death: X:%d Y:%d Z:%d (%s)",
                lastDeathLocation.x, lastDeathLocation.y, lastDeathLocation.z, lastDeathLocation.dimension)), false);

        showedDeathMessage = true;
    }

    /**
     * Records where the player stands on the tick the death counter rose, keeps it in memory and
     * overwrites the death file, so only the latest death is kept.
     */
    private void saveDeathLocation(class_746 player) {
        if (player == null) return;

        // Get current position
        class_2338 pos = player.method_24515();

        // Get dimension
        class_5321<class_1937> dimension = player.method_73183().method_27983();
        String dimensionName = getDimensionName(dimension);

        // Create and save
        DeathLocation deathLoc = new DeathLocation();
        deathLoc.x = pos.method_10263();
        deathLoc.y = pos.method_10264();
        deathLoc.z = pos.method_10260();
        deathLoc.dimension = dimensionName;

        // store the latest death location locally (session)
        this.lastDeathLocation = deathLoc;
        showedDeathMessage = false; // ensure it will be shown on the next show check

        writeJson(resolveConfigFile(DEATH_FILE_NAME), deathLoc, DeathLocation.class);
    }

    /**
     * Returns null when the config directory or file is missing or reading fails, leaving
     * checkDeathMessage silent.
     */
    private DeathLocation loadDeathLocation() {
        Path deathFile = resolveConfigFile(DEATH_FILE_NAME);
        if (deathFile == null || !Files.exists(deathFile)) return null;

        try (var reader = Files.newBufferedReader(deathFile)) {
            return GSON.fromJson(reader, DeathLocation.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The three usual paths are shortened; any other keeps its path string unchanged, so "mining"
     * stays "mining".
     */
    private String getDimensionName(class_5321<class_1937> dimension) {
        String path = dimension.method_29177().method_12832();
        if (path.equals("overworld")) return "overworld";
        if (path.equals("the_nether")) return "nether";
        if (path.equals("the_end")) return "end";
        return path;
    }
    // Public access for StatsScreen
    public List<SessionHistoryEntry> getSessionHistory() {
        // Callers get a copy of the list, so adding or removing there leaves the stored history
        // alone, though the entries are the same objects.
        return new ArrayList<>(sessionHistory);
    }

}
