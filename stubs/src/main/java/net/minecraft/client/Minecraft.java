// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (stubs/): only the members the mod calls, plus the host's.
package net.minecraft.client;

import dev.architectury.event.events.client.ClientTickEvent;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public Screen f_91080_; // screen
    public LocalPlayer f_91074_; // player
    public final Font f_91062_ = new Font(); // font
    public final File f_91069_; // gameDirectory
    private int guiWidth, guiHeight;
    private final SoundManager sounds = new SoundManager();
    private final TextureManager textures = new TextureManager();
    private final PackRepository packs;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<String> chat = new ArrayList<>();
    private MinecraftServer server;

    /** (host) the one client; the GUI is guiWidth x guiHeight (window size / GUI scale). */
    public Minecraft(File gameDir, int guiWidth, int guiHeight) {
        this.f_91069_ = gameDir;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.packs = new PackRepository(new File(gameDir, "resourcepacks"));
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; } // getInstance

    /** setScreen: removes the old screen, inits the new one at the GUI size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        if (f_91080_ != null && screen == null) System.out.println("[SCREEN] closed");
        f_91080_ = screen;
        if (screen == null) return;
        screen.m_6575_(this, guiWidth, guiHeight);
        System.out.println("[SCREEN] opened " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
    }

    /** (host) the window changed size: the new GUI size, and the open screen's resize. */
    public void resize(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        if (f_91080_ != null) f_91080_.m_6574_(this, guiWidth, guiHeight);
    }

    public SoundManager m_91106_() { return sounds; } // getSoundManager
    public PackRepository m_91099_() { return packs; } // getResourcePackRepository

    /** reloadResourcePacks */
    public CompletableFuture<Void> m_91391_() {
        System.out.println("[RESOURCES] reloaded resource packs: " + packs.m_10523_());
        return CompletableFuture.completedFuture(null);
    }

    public TextureManager m_91097_() { return textures; } // getTextureManager
    public MinecraftServer m_91092_() { return server; } // getSingleplayerServer

    @Override
    public void execute(Runnable task) { tasks.add(task); } // queued for the next client tick; any thread

    public void setSingleplayerServer(MinecraftServer server) { this.server = server; } // (host)

    /** (host) one client tick: queued tasks, ClientTickEvent.CLIENT_POST, then the open screen's tick. */
    public void runTick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
        if (f_91080_ != null) f_91080_.m_86600_();
    }

    /** (host) the chat shown by the HUD, oldest first. */
    public synchronized List<String> chatLines() { return List.copyOf(chat); }

    /** (host) adds a line to the chat and prints it. */
    public synchronized void addChat(String line) {
        chat.add(line);
        if (chat.size() > 100) chat.remove(0);
        System.out.println("[CHAT] " + line);
    }
}
