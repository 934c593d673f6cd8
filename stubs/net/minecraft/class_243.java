// Stand-in for the game's Vec3d (intermediary class_243): a point and the distance between two.
package net.minecraft;

public class class_243 {
    public final double x, y, z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_1022(class_243 other) {
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }
}
