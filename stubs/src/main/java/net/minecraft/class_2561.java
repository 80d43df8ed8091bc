// Stand-in for Minecraft's Text: literal or translatable content with formattings and siblings.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** Translatable text, resolved through the en_us.json of the key's namespace. */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    String getString();

    class_5250 method_27661();

    class_5250 method_27662();
}
