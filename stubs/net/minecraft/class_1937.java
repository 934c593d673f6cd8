// Stand-in for the game's World (intermediary class_1937): its time in ticks and its registry key.
package net.minecraft;

public class class_1937 {
    private final class_5321<class_1937> key;
    public long time;

    public class_1937(String dimension, long time) {
        this.key = new class_5321<>(new class_2960(dimension));
        this.time = time;
    }

    public long method_75260() {
        return time;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }
}
