// Stand-in for the game's ClientPlayerEntity (intermediary class_746): the local player, with its
// inventory, the client's statistics and the chat it is shown.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    private final class_1661 inventory = new class_1661();

    public class_746(UUID uuid, class_243 pos, class_1937 world) {
        super(uuid, pos, world);
    }

    public class_3469 method_3143() {
        return class_310.method_1551().stats;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().chat(message);
    }
}
