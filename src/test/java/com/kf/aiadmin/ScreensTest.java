package com.kf.aiadmin;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.gui.AiAdminScreen;
import com.kf.aiadmin.client.gui.AiAdminSettingsScreen;
import com.kf.aiadmin.client.gui.components.ChatMessageRenderer;
import java.awt.image.BufferedImage;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Esc runs the close animation before closing; the gear opens the settings screen; the conversation's layout; a resize keeps the typed text. */
class ScreensTest extends Hosted {
    /** Esc through the screen's own key handling: still open right after, closed by a render past the fade. */
    private static void escCloses(Screen s) {
        render(s);
        assertTrue(s.m_7933_(256, 0, 0));
        render(s);
        assertSame(s, screen(), "closed before the close animation ran");
        until("the close after the animation", () -> {
            render(s);
            return screen() == null;
        });
    }

    @Test
    void escClosesAfterAnimationAndGearOpensSettings() {
        AiAdminClient.openGui();
        assertInstanceOf(AiAdminScreen.class, screen());
        escCloses(screen());

        AiAdminClient.openGui();
        render(screen());
        screen().m_6375_(509, 42, 0); // the gear: header icon left of trash and close
        assertInstanceOf(AiAdminSettingsScreen.class, screen());
        escCloses(screen());
    }

    /** Drawn with the gaps the scroll extent counts: pinned to the bottom, the newest line ends at the viewport's foot. */
    @Test
    void newestLineEndsAtTheFootAndAResizeKeepsTheTypedText() throws Exception {
        for (int i = 0; i < 3; i++) send("where");
        Screen s = screen();
        Thread.sleep(200); // past the messages' slide-in
        int top = (int) field(s, "convY"), foot = top + (int) field(s, "convH");
        int[] lowest = {top};
        s.m_88315_(new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB).createGraphics(), mc().m_91097_()) {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
                if (y < foot) lowest[0] = Math.max(lowest[0], y);
                return super.m_280056_(font, text, x, y, argb, shadow);
            }
        }, 0, 0, 0);
        assertTrue(lowest[0] + ChatMessageRenderer.LINE_H >= foot - 4, "newest line ends at " + (lowest[0] + ChatMessageRenderer.LINE_H) + ", foot " + foot);

        for (char c : "draft".toCharArray()) s.m_5534_(c, 0);
        mc().resize(400, 240); // the window got smaller: the console is laid out again
        mc().resize(640, 360);
        assertEquals("draft", ((EditBox) field(s, "input")).m_94155_(), "typed text lost on resize");
    }
}
