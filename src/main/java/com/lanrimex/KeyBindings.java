/*
 * Registers one toggle key binding and, at the end of each client tick, polls it to open or close
 * StatsScreen. toggleStatsScreen is public so other callers can flip the same screen, keeping the
 * tracker's open flag and personal bests in step.
 */
package com.lanrimex;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindings {

    /**
     * Assigned in register() before the tick listener that reads it is added, so the listener
     * never sees null.
     */
    private static class_304 toggleStatsKey;

    private KeyBindings() {}

    public static void register() {
        toggleStatsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sessionstats.toggle_stats",
                75,
                class_304.class_11900.field_62556
        ));

        // Poll key presses every tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while the binding reports a press, toggling once for each one reported in this
            // tick.
            while (toggleStatsKey.method_1436()) {
                toggleStatsScreen();
            }
        });
    }

    public static void toggleStatsScreen() {
        class_310 mc = class_310.method_1551();
        SessionTracker tracker = SessionTracker.getInstance();

        // Open or closed is decided by the screen actually shown, and the tracker flag is then set
        // to match it.
        if (mc.field_1755 instanceof StatsScreen) {
            // Closing: record personal bests from the current session
            mc.method_1507(null);
            tracker.setStatsScreenOpen(false);
            tracker.updatePersonalBestsFromCurrentSession();
        } else {
            mc.method_1507(new StatsScreen());
            tracker.setStatsScreenOpen(true);
        }
    }
}
