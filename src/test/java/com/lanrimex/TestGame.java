package com.lanrimex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.Launcher;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * The stand-in game with the mod started from fabric.mod.json, in a test's game directory: lines go
 * in as the launcher reads them, and what a player would see comes out.
 */
final class TestGame {
    final Path dir;
    final Launcher launcher;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    TestGame(Path dir) throws Exception {
        this.dir = dir;
        launcher = new Launcher(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
        launcher.start();
    }

    /** Runs the lines, returns what they printed. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            launcher.run(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    SessionTracker tracker() {
        return SessionTracker.getInstance();
    }

    String config(String name) throws IOException {
        Path file = dir.resolve("config").resolve(name);
        return Files.exists(file) ? Files.readString(file) : "";
    }

    static void writeConfig(Path dir, String name, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), json);
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
