// Stand-in for the game's Stat (intermediary class_3445): a key for a counter in a StatHandler.
package net.minecraft;

public class class_3445<T> {}
