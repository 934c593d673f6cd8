// Stand-in for the game's Formatting (intermediary class_124): the two formattings the mod uses.
package net.minecraft;

public enum class_124 {
    field_1067, // bold
    field_1080  // gray
}
