// Stand-in host (stubs/): client, integrated server with one player, the @Mod class, ticks; for tests and Main.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.common.Mod;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public final class StubHost {
    private static StubHost instance;
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** Once per JVM; later calls return the same host. */
    public static synchronized StubHost start(Path runDir, String playerName, int permissionLevel) {
        if (instance == null) instance = new StubHost(runDir.toAbsolutePath().normalize(), playerName, permissionLevel);
        return instance;
    }

    private StubHost(Path runDir, String name, int permissionLevel) {
        try {
            System.setProperty("stub.gameDir", Files.createDirectories(runDir).toString());
            minecraft = new Minecraft(runDir.toFile(), 640, 360);
            server = new MinecraftServer(runDir);
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
            player = new ServerPlayer(server, server.m_129783_(), profile);
            player.permissionLevel = permissionLevel;
            server.m_6846_().add(player);
            minecraft.f_91074_ = new LocalPlayer(profile);
            minecraft.f_91074_.permissionLevel = permissionLevel;
            minecraft.setSingleplayerServer(server);
            Map<String, Object> mods = new LinkedHashMap<>();
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                constructMods(url, mods);
            }
            CommandRegistrationEvent.EVENT.invoker().register(server.m_129892_().m_82094_(), new CommandBuildContext() {
            }, Commands.CommandSelection.INTEGRATED);
            System.out.println("[HOST] " + name + ", level " + permissionLevel + ", mods " + mods.keySet() + ", in " + runDir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Constructs the @Mod classes of the classpath directory or jar holding this mods.toml. */
    private static void constructMods(URL toml, Map<String, Object> mods) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
                String name = root.relativize(f).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                Class<?> type = Class.forName(name, false, Thread.currentThread().getContextClassLoader());
                if (type.isAnnotationPresent(Mod.class) && !mods.containsKey(name)) mods.put(name, type.getDeclaredConstructor().newInstance());
            }
        }
    }

    public void tick() {
        // Server tasks run first, then the client tick, both on the calling thread; in the game,
        // the integrated server ticks on its own thread instead.
        server.runTick();
        minecraft.runTick();
    }

    /** Runs the command as the player on the next server tick. */
    public void chatCommand(String command) { server.execute(() -> server.m_129892_().m_230957_(player.m_20203_(), command)); }
    public Minecraft minecraft() { return minecraft; }
    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }
}
