/*
 * Checks that K and /aiadmin open the console for an operator. At level 0 each must add exactly
 * one chat line about permission level 2 and open no screen. A command_request from a level 0
 * player must give nothing and end with a Refused reply and ERROR status.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.AiAdminConversation;
import com.kf.aiadmin.client.gui.components.ChatMessage.Kind;
import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

/** The request_gui/open_gui round trip by K and /aiadmin for an operator, refused at level 0, command_request both ways. */
class NetworkTest extends Hosted {
    private static void closeScreen() {
        mc().m_91152_(null);
    }

    /** The chat gains one line saying why, and no screen opens. */
    private static void refused(Runnable open) {
        // The chat length is taken first, so the one new line is expected at index lines.
        int lines = mc().chatLines().size();
        open.run();
        ticks(5);
        assertNull(screen(), "opened for a level 0 player");
        assertEquals(lines + 1, mc().chatLines().size());
        assertTrue(mc().chatLines().get(lines).contains("permission level 2"), mc().chatLines().get(lines));
    }

    @Test
    void kAndSlashCommandOpenTheConsoleForOperatorsOnly() {
        closeScreen();
        assertTrue(KeyMapping.click(GLFW.GLFW_KEY_K));
        until("the console after K", AiAdminClient::isMainScreenOpen);
        closeScreen();
        HOST.chatCommand("/aiadmin");
        until("the console after /aiadmin", AiAdminClient::isMainScreenOpen);
        closeScreen();

        // Lowered inside the try so the finally puts level 4 back for later tests even when an
        // assertion fails.
        player().permissionLevel = 0;
        try {
            refused(() -> KeyMapping.click(GLFW.GLFW_KEY_K));
            refused(() -> HOST.chatCommand("/aiadmin"));
            var replies = send("give Steve minecraft:dirt 1");
            assertFalse(player().inventory.containsKey("minecraft:dirt"), "ran for a level 0 player");
            assertTrue(last(replies, Kind.AI).text.startsWith("Refused"));
            assertEquals(AiAdminConversation.UiStatus.ERROR, AiAdminConversation.status());
        } finally {
            player().permissionLevel = 4;
            closeScreen();
        }
    }
}
