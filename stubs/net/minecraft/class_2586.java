// Stand-in for the game's BlockEntity (intermediary class_2586): a parameter type of callbacks only.
package net.minecraft;

public class class_2586 {}
