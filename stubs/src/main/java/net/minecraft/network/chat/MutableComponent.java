// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (stubs/): only the members the mod calls.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private final String text;

    MutableComponent(String text) { this.text = text; }

    @Override
    public String getString() { return text; }

    @Override
    public String toString() { return text; }

    /** The key's text in assets/<modId>/lang/en_us.json of the mods on the classpath, else the key. */
    static synchronized String translate(String key) {
        if (lang == null) {
            lang = new HashMap<>();
            ClassLoader cl = MutableComponent.class.getClassLoader();
            try {
                for (URL toml : Collections.list(cl.getResources("META-INF/mods.toml"))) {
                    Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
                    while (m.find()) {
                        for (URL json : Collections.list(cl.getResources("assets/" + m.group(1) + "/lang/en_us.json"))) {
                            new Gson().fromJson(new String(json.openStream().readAllBytes()), Map.class)
                                    .forEach((k, v) -> lang.put(String.valueOf(k), String.valueOf(v)));
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[LANG] " + e);
            }
        }
        // The text is fixed at creation and taken only from mods' en_us.json; the game resolves
        // the key in its current language whenever the text is shown.
        return lang.getOrDefault(key, key);
    }
}
