// Stand-in for the game itself: starts the mods named in fabric.mod.json as Fabric Loader does, then
// plays the game's part, one event a line from standard input, and prints what a player would see.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;

public class Launcher {
    private final class_310 client;
    private final UUID playerId = UUID.randomUUID();
    private final class_634 handler = new class_634();
    private CommandDispatcher<FabricClientCommandSource> dispatcher;
    private int mouseX, mouseY;

    /** A new game: no listeners yet, its config folder under gameDir. */
    public Launcher(Path gameDir, PrintStream out) {
        Event.clearAll();
        FabricLoader.getInstance().setGameDir(gameDir);
        client = new class_310(out);
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            }
        }
        Launcher game = new Launcher(gameDir, System.out);
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("[launcher] cannot run '" + line.trim() + "': " + e);
            }
        }
        game.quit();
    }

    /** Calls onInitializeClient on each class named under entrypoints.client in fabric.mod.json. */
    public void start() throws Exception {
        try (var reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            var entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                Class<?> type = Class.forName(name.getAsString());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public void quit() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
    }

    /** Runs one line of input: a game event. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        switch (w[0]) {
            case "", "#" -> {}
            case "join" -> {
                // Each join builds a new overworld with time 0 and puts the player at (0, 64, 0).
                // The real game keeps a world's time and the player's saved position.
                client.world = new class_638("overworld", 0);
                client.field_1724 = new class_746(playerId, new class_243(0, 64, 0), client.world);
                dispatcher = new CommandDispatcher<>();
                ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {}, client);
            }
            case "leave" -> {
                if (client.world != null) {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
                }
                client.world = null;
                client.field_1724 = null;
                dispatcher = null;
            }
            case "tick" -> {
                for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) {
                    tick();
                }
            }
            case "move" -> player.pos = new class_243(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "health" -> player.health = Float.parseFloat(w[1]);
            case "dimension" -> {
                client.world = new class_638(w[1], client.world.time);
                player.world = client.world;
            }
            case "stat" -> {
                int amount = Integer.parseInt(w[w.length - 1]);
                switch (w[1]) {
                    // Stats change here at once. The real client's statistics change only when the
                    // server sends them.
                    case "deaths" -> client.stats.add(class_3468.field_15419.method_14956(class_3468.field_15421), amount);
                    case "mob_kills" -> client.stats.add(class_3468.field_15419.method_14956(class_3468.field_15414), amount);
                    case "crafted" -> client.stats.add(class_3468.field_15370.method_14956(class_7923.field_41178.get(w[2])), amount);
                    case "picked_up" -> client.stats.add(class_3468.field_15392.method_14956(class_7923.field_41178.get(w[2])), amount);
                    default -> client.out.println("[launcher] no such statistic: " + w[1]);
                }
            }
            case "break" -> {
                class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                class_2680 state = new class_2680();
                // Both break events get the same client player here. In the real game the server
                // event carries the server's own player entity.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(client.world, player, pos, state, null);
                ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(client.world, player, pos, state);
            }
            case "hotbar" -> player.method_31548().hotbar[Integer.parseInt(w[1]) - 1] = w.length < 4 ? class_1799.EMPTY
                    : new class_1799(new class_1792("tool"), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            case "key" -> {
                int code = w[1].length() == 1 && Character.isLetter(w[1].charAt(0))
                        ? Character.toUpperCase(w[1].charAt(0)) : Integer.parseInt(w[1]);
                client.keyBindings.stream().filter(binding -> binding.keyCode == code).forEach(class_304::press);
            }
            case "chat" -> {
                String command = line.trim().substring(4).trim().replaceFirst("^/", "");
                try {
                    if (dispatcher == null) {
                        throw new CommandSyntaxException("Not in a world");
                    }
                    dispatcher.execute(command, new FabricClientCommandSource());
                } catch (CommandSyntaxException e) {
                    client.out.println("[error] " + e.getMessage());
                }
            }
            case "click" -> {
                mouseX = Integer.parseInt(w[1]);
                mouseY = Integer.parseInt(w[2]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25402(new class_11909(mouseX, mouseY, 0), false);
                }
            }
            case "esc" -> {
                if (client.field_1755 != null) {
                    client.field_1755.method_25419();
                }
            }
            case "draw" -> {
                if (client.field_1755 == null) {
                    client.out.println("[draw] no screen");
                    return;
                }
                class_332 context = new class_332();
                client.field_1755.method_25394(context, w.length > 2 ? Integer.parseInt(w[1]) : mouseX,
                        w.length > 2 ? Integer.parseInt(w[2]) : mouseY, 0f);
                context.calls.forEach(call -> client.out.println("[draw] " + call));
            }
            case "clipboard" -> client.out.println("[clipboard]\n" + client.field_1774.getClipboard());
            default -> client.out.println("[launcher] unknown line: " + line.trim());
        }
    }

    /** One client tick: queued tasks, the screen's tick, END_CLIENT_TICK, world time, a frame. */
    private void tick() {
        client.runTasks();
        if (client.field_1755 != null) {
            client.field_1755.method_25393();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.world != null) {
            client.world.time++;
        }
        if (client.field_1755 != null) {
            // One frame is drawn per tick here. The real game draws frames apart from ticks, often
            // several per tick.
            client.field_1755.method_25394(new class_332(), mouseX, mouseY, 0f);
        }
    }
}
