// Stand-in for the game's Identifier (intermediary class_2960): its path.
package net.minecraft;

public record class_2960(String path) {
    public String method_12832() {
        return path;
    }
}
