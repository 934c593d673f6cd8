// Stand-in for the game's BlockState (intermediary class_2680): a parameter type of callbacks only.
package net.minecraft;

public class class_2680 {}
