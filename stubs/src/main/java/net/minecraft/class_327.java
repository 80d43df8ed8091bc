// Stand-in for Minecraft's TextRenderer: a screen's font, which nothing here measures.
package net.minecraft;

public class class_327 {
}
