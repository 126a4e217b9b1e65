package com.kf.aiadmin;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.gui.AiAdminScreen;
import com.kf.aiadmin.client.gui.AiAdminSettingsScreen;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Issue 4: Esc runs the close animation before closing; the gear opens the settings screen. */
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
}
