// Stand-in for the game's MutableText (intermediary class_5250): a literal with its formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    public final List<class_124> formattings = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 formatting) {
        formattings.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
