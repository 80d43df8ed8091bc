// Stand-in for Minecraft's MutableText: its content, its formattings and its siblings, each readable.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String literal;
    private final String key;
    /**
     * A plain list, where Minecraft's text keeps a single style instead.
     */
    public final List<class_124> formattings = new ArrayList<>();
    public final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_27692(class_124 formatting) {
        formattings.add(formatting);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27662() {
        return new class_5250(literal, key);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = method_27662();
        copy.formattings.addAll(formattings);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate(key));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static String translate(String key) {
        // Only the English file of the key's first segment is read, so "cobblemon.ui.x" looks in
        // assets/cobblemon/lang/en_us.json; Minecraft instead uses the selected language from all
        // loaded resources.
        String namespace = key.substring(0, Math.max(0, key.indexOf('.')));
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            Map<String, String> language = new HashMap<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        language.putAll(new Gson().fromJson(reader, Map.class));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return language;
        }).getOrDefault(key, key);
    }
}
