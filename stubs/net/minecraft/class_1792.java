// Stand-in for the game's Item (intermediary class_1792): a named item.
package net.minecraft;

public record class_1792(String name) {}
