package com.kf.aiadmin;

import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.AiAdminConversation;
import com.kf.aiadmin.client.gui.components.ChatMessage;
import com.kf.aiadmin.network.AiAdminNetwork;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.StubHost;
import net.minecraft.server.level.ServerPlayer;

import static org.junit.jupiter.api.Assertions.*;

/** Base of the tests: the one stand-in host of this JVM (player Steve, level 4, in a temp run dir) and ways to drive it. */
abstract class Hosted {
    static final Path RUN;
    static final StubHost HOST;

    static {
        try {
            RUN = Files.createTempDirectory("aiadmin-run");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        HOST = StubHost.start(RUN, "Steve", 4);
    }

    static Minecraft mc() { return HOST.minecraft(); }
    static ServerPlayer player() { return HOST.player(); }
    static Screen screen() { return mc().f_91080_; }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) HOST.tick();
    }

    /** Ticks until the condition holds, at most 5 s. */
    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            HOST.tick();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types into the screen's focused field and presses Enter, as the host does. */
    static void type(Screen s, String text) {
        for (char c : text.toCharArray()) s.m_5534_(c, 0);
        s.m_7933_(257, 0, 0);
    }

    /** Sends a typed request from a freshly opened console; the messages after its YOU bubble once answered. */
    static List<ChatMessage> send(String text) {
        AiAdminClient.openGui();
        type(screen(), text);
        until("the answer to " + text, () -> !AiAdminConversation.isAwaitingAi());
        List<ChatMessage> all = AiAdminConversation.messages();
        int from = all.size() - 1;
        while (from >= 0 && all.get(from).kind != ChatMessage.Kind.USER) from--;
        assertEquals(text, all.get(from).text);
        return List.copyOf(all.subList(from + 1, all.size()));
    }

    static ChatMessage last(List<ChatMessage> messages, ChatMessage.Kind kind) {
        return messages.stream().filter(m -> m.kind == kind).reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no " + kind + " in " + messages.stream().map(m -> m.kind + ":" + m.text).toList()));
    }

    static void render(Screen s) {
        s.m_88315_(new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB).createGraphics(), mc().m_91097_()), 0, 0, 0);
    }

    /** Saves provider settings as the settings screen does, through save_settings. */
    static void configure(String baseUrl, String key) {
        AiAdminNetwork.saveSettings("openai", "test-model", baseUrl, "", key);
        ticks(4);
    }

    /** Back to no stored settings (no key): the file gone, re-read. */
    static void resetConfig() throws Exception {
        Files.deleteIfExists(RUN.resolve("config/ai_admin.json"));
        AiAdminConfig.init();
    }

    static Object field(Object o, String name) throws Exception {
        var f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected Hosted() {
    }
}
