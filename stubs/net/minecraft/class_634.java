// Stand-in for the game's ClientPlayNetworkHandler (intermediary class_634): a parameter type of callbacks only.
package net.minecraft;

public class class_634 {}
