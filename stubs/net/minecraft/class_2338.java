// Stand-in for the game's BlockPos (intermediary class_2338): a block's coordinates, packed into one
// long (26 bits for x, 12 for y, 26 for z).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) << 26 | ((long) z & 0x3FFFFFFL);
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }
}
