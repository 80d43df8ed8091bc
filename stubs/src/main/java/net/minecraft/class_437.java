// Stand-in for Minecraft's Screen: a sized screen whose child widgets draw after it and take the clicks inside them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    /**
     * The title is dropped, unlike Minecraft's screen, which keeps it.
     */
    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(child -> child.method_25394(context, mouseX, mouseY, delta));
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Empty, where Minecraft's screen blurs what lies behind it.
     */
    public void method_57734(float delta) {
    }

    public void method_57735(class_332 context) {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void mouseClicked(int mouseX, int mouseY) {
        children.stream().filter(child -> child.isMouseOver(mouseX, mouseY)).findFirst().ifPresent(class_339::onPress);
    }
}
