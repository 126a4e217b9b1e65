/*
 * Drives the client's conversation state through server packets and key presses on the shared
 * host. The first test sends each stage byte 0..7 and checks the status and footer text each one
 * maps to. It then checks that an unknown byte changes nothing, and that an outcome returns to
 * READY only after at least two seconds of tickAutoRevert calls. The second test checks that a
 * second request is refused while one awaits the AI, and that Up and Down walk the sent history
 * and come back to the typed draft.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.AiAdminConversation;
import com.kf.aiadmin.client.AiAdminConversation.UiStatus;
import com.kf.aiadmin.client.gui.components.ChatMessage.Kind;
import com.kf.aiadmin.network.AiAdminNetwork;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

import static com.kf.aiadmin.client.AiAdminConversation.UiStatus.*;
import static org.junit.jupiter.api.Assertions.*;

/** Stage bytes to status and footer, auto revert, the awaited/refused rule, Up/Down history. */
class ConversationTest extends Hosted {
    @Test
    void stageBytesMapToStatusAndFooterAndOutcomesRevertToReady() throws InterruptedException {
        // Indexed by stage byte: stage 5 gives EXECUTING like stage 3, but with the footer CLIENT
        // TOOL instead of EXECUTING.
        UiStatus[] status = {READY, VALIDATING, THINKING, EXECUTING, SUCCESS, EXECUTING, ERROR, OFFLINE};
        String[] footer = {"IDLE", "VALIDATING", "WAITING FOR AI", "EXECUTING", "DONE", "CLIENT TOOL", "FAILED", "AI UNREACHABLE"};
        for (int stage = 0; stage < 8; stage++) {
            AiAdminNetwork.sendStatus(player(), (byte) stage, "detail " + stage);
            // Three ticks let the packet reach the client and its queued handler run.
            ticks(3);
            assertEquals(status[stage], AiAdminConversation.status(), "stage " + stage);
            assertEquals(footer[stage], AiAdminConversation.pipelineStage(), "stage " + stage);
            assertEquals("detail " + stage, AiAdminConversation.pipelineDetail());
        }
        // The failing stages must leave an ERROR message as the newest one in the conversation.
        assertEquals(Kind.ERROR, AiAdminConversation.messages().get(AiAdminConversation.messages().size() - 1).kind);
        AiAdminNetwork.sendStatus(player(), (byte) 9, "unknown stage");
        ticks(3);
        // Byte 9 has no mapping, so the OFFLINE left by stage 7 must still stand.
        assertEquals(OFFLINE, AiAdminConversation.status(), "an unknown stage must be ignored");

        long start = System.currentTimeMillis();
        AiAdminConversation.tickAutoRevert();
        assertEquals(OFFLINE, AiAdminConversation.status(), "reverted at once");
        // Polled every 20 ms for up to 8 s; the check below that at least 2000 ms passed shows the
        // revert is timed rather than done on the first call.
        while (AiAdminConversation.status() != READY && System.currentTimeMillis() - start < 8000) {
            AiAdminConversation.tickAutoRevert(); // as the console's render does every frame
            Thread.sleep(20);
        }
        assertEquals(READY, AiAdminConversation.status());
        assertTrue(System.currentTimeMillis() - start >= 2000, "reverted too soon");
    }

    @Test
    void secondRequestIsRefusedWhileAwaitedAndUpDownRecallWithDraft() throws Exception {
        AiAdminClient.openGui();
        Screen s = screen();
        type(s, "where");
        assertTrue(AiAdminConversation.isAwaitingAi());
        int users = (int) AiAdminConversation.messages().stream().filter(m -> m.kind == Kind.USER).count();
        // Typed while the where request is still awaited: it must add a SYSTEM line saying a
        // request is already in flight, and no USER message.
        type(s, "help");
        var lastMsg = AiAdminConversation.messages().get(AiAdminConversation.messages().size() - 1);
        assertEquals(Kind.SYSTEM, lastMsg.kind);
        assertTrue(lastMsg.text.contains("already in flight"), lastMsg.text);
        until("the where reply", () -> !AiAdminConversation.isAwaitingAi());
        ticks(5);
        assertEquals(users, AiAdminConversation.messages().stream().filter(m -> m.kind == Kind.USER).count());
        assertTrue(AiAdminConversation.messages().stream().noneMatch(m -> m.text.startsWith("Tool commands")), "help was sent");

        send("biome");
        s = screen();
        EditBox input = (EditBox) field(s, "input");
        for (char c : "draft".toCharArray()) s.m_5534_(c, 0);
        // Up goes from newest to older, biome then where; Down goes back to biome and then
        // restores the draft that was being typed.
        String[] expected = {"biome", "where", "biome", "draft"};
        int[] keys = {265, 265, 264, 264}; // Up, Up, Down, Down
        for (int i = 0; i < keys.length; i++) {
            assertTrue(s.m_7933_(keys[i], 0, 0));
            assertEquals(expected[i], input.m_94155_(), "after key " + i);
        }
        s.m_7933_(265, 0, 0);
        // Enter on the recalled biome sends it with nothing extra typed.
        type(s, ""); // sends the recalled "biome"
        until("the biome reply", () -> !AiAdminConversation.isAwaitingAi());
        AiAdminClient.openGui();
        s = screen();
        input = (EditBox) field(s, "input");
        for (char c : "next".toCharArray()) s.m_5534_(c, 0);
        // After a recalled entry is sent, Up must show it as the newest history item, and Down
        // must give back the new draft "next".
        s.m_7933_(265, 0, 0);
        assertEquals("biome", input.m_94155_(), "Up after sending a recalled input: not the newest");
        s.m_7933_(264, 0, 0);
        assertEquals("next", input.m_94155_(), "the new draft is lost");
    }
}
