// Stand-in for the game's Keyboard (intermediary class_309): holds the clipboard in memory.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
