// Stand-in for the game's Screen (intermediary class_437): size and text renderer set on opening,
// init, tick, render, click and close hooks.
package net.minecraft;

public abstract class class_437 {
    public final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {}

    public void method_25393() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
