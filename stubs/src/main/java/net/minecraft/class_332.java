// Stand-in for Minecraft's DrawContext: a matrix stack, and tooltips written to the client's frame.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        class_310.method_1551().frame.add("tooltip at " + x + "," + y + ": "
            + lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ")));
    }
}
