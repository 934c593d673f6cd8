// Stand-in for the game's TextRenderer (intermediary class_327): every character is 6 px wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
