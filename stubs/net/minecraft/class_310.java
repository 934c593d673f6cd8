// Stand-in for the game's MinecraftClient (intermediary class_310): the one client, its open screen,
// player, world, keyboard, key bindings, statistics and task queue. The launcher drives it.
package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class class_310 {
    public static final int WIDTH = 960, HEIGHT = 540;
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public final class_309 field_1774 = new class_309();

    // Host side: what the game keeps and what it prints.
    public class_638 world;
    public final class_3469 stats = new class_3469();
    public final List<class_304> keyBindings = new ArrayList<>();
    public final class_327 textRenderer = new class_327();
    public final PrintStream out;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = WIDTH;
            screen.field_22790 = HEIGHT;
            screen.field_22793 = textRenderer;
            screen.method_25426();
        }
        out.println("[screen] " + (screen == null ? "closed" : screen.title.getString()));
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued before this call. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
    }

    public void chat(class_2561 text) {
        out.println("[chat] " + text.getString().replaceAll("\u00a7.", ""));
    }
}
