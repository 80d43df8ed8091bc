// Stand-in for Minecraft's ClickableWidget: a labelled box on a screen that a click inside presses.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_310.method_1551().frame.add("button " + message.getString() + " at " + x + "," + y);
    }

    /**
     * Only the box is checked here, while Minecraft's widget also needs to be active and visible.
     */
    public boolean isMouseOver(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public abstract void onPress();
}
