// Stand-in for the game's PlayerInventory (intermediary class_1661): the hotbar, slots 0-8.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] hotbar = new class_1799[9];

    public class_1661() {
        Arrays.fill(hotbar, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return hotbar[slot];
    }
}
