// Stand-in for the game's DrawContext (intermediary class_332): records each fill and text call
// (kind, left x, y, colour, string) instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Call(String kind, int x, int y, int x2, int y2, int color, String text) {
        @Override
        public String toString() {
            String colour = String.format("#%08X", color);
            return kind.equals("fill") ? "fill " + x + " " + y + " " + x2 + " " + y2 + " " + colour
                    : "text " + x + " " + y + " " + colour + " " + text;
        }
    }

    public final List<Call> calls = new ArrayList<>();

    /**
     * Records corners unsorted; the game's fill swaps reversed ones.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Call("fill", x1, y1, x2, y2, color, ""));
    }

    /**
     * Records no drop shadow, which the game's DrawContext draws here.
     */
    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        calls.add(new Call("text", x, y, 0, 0, color, text));
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }
}
