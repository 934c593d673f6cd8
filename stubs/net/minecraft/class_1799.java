// Stand-in for the game's ItemStack (intermediary class_1799): an item with its durability.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0, 0);

    private final class_1792 item;
    private final int maxDamage;
    private final int damage;

    public class_1799(class_1792 item, int maxDamage, int damage) {
        this.item = item;
        this.maxDamage = maxDamage;
        this.damage = damage;
    }

    /**
     * Null item means empty; the game's ItemStack checks air and count instead.
     */
    public boolean method_7960() {
        return item == null;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }
}
