// Stand-in for Architectury API 9's Platform (stubs/): side, folders and the loaded mods.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.*;

public final class Platform {
    private record Info(String getModId, String getName, String getVersion) implements Mod {
    }

    /**
     * Always CLIENT, even for server-side code; Architectury returns SERVER on a dedicated server.
     */
    public static Env getEnvironment() { return Env.CLIENT; }

    /** The host's run directory: system property stub.gameDir, else the working directory. */
    public static Path getGameFolder() { return Path.of(System.getProperty("stub.gameDir", ".")).toAbsolutePath().normalize(); }

    public static Path getConfigFolder() {
        Path config = getGameFolder().resolve("config");
        config.toFile().mkdirs();
        return config;
    }

    /** minecraft, forge, architectury, then the [[mods]] of each META-INF/mods.toml on the classpath. */
    public static Collection<Mod> getMods() {
        // A fixed list plus a text scan of the mods.toml files; Architectury asks the mod loader
        // instead.
        List<Mod> mods = new ArrayList<>(List.of(new Info("minecraft", "Minecraft", "1.20.1"),
                new Info("forge", "Forge", "47.2.0"), new Info("architectury", "Architectury", "9.2.14")));
        Pattern key = Pattern.compile("(?m)^\\s*(modId|displayName|version)\\s*=\\s*\"(.*)\"");
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                for (String section : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[")) {
                    Map<String, String> m = new HashMap<>();
                    for (Matcher k = key.matcher(section); k.find(); ) m.putIfAbsent(k.group(1), k.group(2));
                    String id = m.getOrDefault("modId", "?");
                    if (section.startsWith("mods]]")) mods.add(new Info(id, m.getOrDefault("displayName", id), m.getOrDefault("version", "0")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
