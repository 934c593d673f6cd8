// Stand-in for the game's KeyBinding (intermediary class_304): counts presses of its key until they
// are consumed.
package net.minecraft;

public class class_304 {
    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }

    public final int keyCode;
    private int timesPressed;

    public class_304(String translationKey, int keyCode, class_11900 category) {
        this.keyCode = keyCode;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void press() {
        timesPressed++;
    }
}
