// Stand-in for the game's CommandRegistryAccess (intermediary class_7157): a parameter type of callbacks only.
package net.minecraft;

public class class_7157 {}
