// Stand-in for the game's Entity (intermediary class_1297): id, position and world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid;
    public class_243 pos;
    public class_1937 world;

    public class_1297(UUID uuid, class_243 pos, class_1937 world) {
        this.uuid = uuid;
        this.pos = pos;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_73189() {
        return pos;
    }

    public class_1937 method_73183() {
        return world;
    }

    /**
     * Makes a new BlockPos on each call; the game's Entity caches one.
     */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z));
    }
}
