// Stand-in for the game's PlayerEntity (intermediary class_1657): any player, with health.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1297 {
    public float health = 20.0f;

    public class_1657(UUID uuid, class_243 pos, class_1937 world) {
        super(uuid, pos, world);
    }

    public float method_6032() {
        return health;
    }
}
