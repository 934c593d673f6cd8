// Stand-in for the game's Registries (intermediary class_7923): the item registry, which an item
// joins the first time it is named.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    public static final ItemRegistry field_41178 = new ItemRegistry();

    public static final class ItemRegistry implements Iterable<class_1792> {
        private final Map<String, class_1792> items = new LinkedHashMap<>();

        public class_1792 get(String name) {
            return items.computeIfAbsent(name, class_1792::new);
        }

        @Override
        public Iterator<class_1792> iterator() {
            return items.values().iterator();
        }
    }
}
