// Stand-in for Minecraft's MatrixStack: a stack of JOML transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class class_4587 {
    /**
     * Entries hold only the position matrix, while Minecraft's stack also keeps and updates a
     * normal matrix per entry.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22904(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void method_22909() {
        stack.pop();
    }

    /** The current transform. */
    public Matrix4f peek() {
        return stack.peek();
    }
}
