// Stand-in for the game's RegistryKey (intermediary class_5321): names an entry by its Identifier.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
    public class_2960 method_29177() {
        return id;
    }
}
