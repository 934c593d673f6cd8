// Stand-in for the game's Stats (intermediary class_3468): the stat types and custom stat ids the
// mod reads.
package net.minecraft;

public final class class_3468 {
    public static final class_2960 field_15421 = new class_2960("deaths");
    public static final class_2960 field_15414 = new class_2960("mob_kills");
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_3448<class_1792> field_15370 = new class_3448<>();
    public static final class_3448<class_1792> field_15392 = new class_3448<>();
}
