// Stand-in for the game's StatHandler (intermediary class_3469): counters, 0 when never set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3469 {
    private final Map<class_3445<?>, Integer> counters = new HashMap<>();

    public int method_15025(class_3445<?> stat) {
        return counters.getOrDefault(stat, 0);
    }

    public void add(class_3445<?> stat, int amount) {
        counters.merge(stat, amount, Integer::sum);
    }
}
