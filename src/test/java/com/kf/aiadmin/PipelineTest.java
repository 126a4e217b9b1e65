/*
 * Runs the server pipeline end to end through the console. Tool and info commands must work with
 * no key stored. Free text goes to a local provider whose replies' ACTION: lines are run. The
 * failures checked are a non-tool action, a wrong key, an unreachable provider and no key, each
 * with the status it must leave.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.client.AiAdminConversation;
import com.kf.aiadmin.client.gui.components.ChatMessage;
import com.kf.aiadmin.client.gui.components.ChatMessage.Kind;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import standin.FakeAiProvider;

import static com.kf.aiadmin.client.AiAdminConversation.UiStatus.*;
import static org.junit.jupiter.api.Assertions.*;

/** Tool commands at once, info commands, the AI path and its ACTION: lines, the failures. */
class PipelineTest extends Hosted {
    private static String reply(List<ChatMessage> messages) {
        return last(messages, Kind.AI).text;
    }

    @Test
    void toolAndInfoCommandsRunWithoutTheAi() throws Exception {
        resetConfig(); // no key: the AI would fail
        // The starting count makes the +5 check hold whatever earlier tests gave Steve.
        int diamonds = player().inventory.getOrDefault("minecraft:diamond", 0);
        ChatMessage card = last(send("give Steve minecraft:diamond 5"), Kind.ACTION);
        assertEquals(diamonds + 5, player().inventory.get("minecraft:diamond"));
        // Severity 1 marks a succeeded action card; the failing cases below expect 2.
        assertEquals(1, card.severity);
        assertEquals("GIVE", card.actionType);
        assertEquals(SUCCESS, AiAdminConversation.status());

        // An unknown player and an over-large count must each end as a severity 2 card with ERROR
        // status, and neither may add dirt.
        for (String failing : new String[]{"give Nobody minecraft:dirt", "give Steve minecraft:dirt 9999"}) {
            card = last(send(failing), Kind.ACTION); // the server throws, or runs it to no effect
            assertEquals(2, card.severity, failing);
            assertEquals(ERROR, AiAdminConversation.status(), failing);
        }
        assertFalse(player().inventory.containsKey("minecraft:dirt"));

        String where = reply(send("where"));
        assertEquals(String.format(Locale.ROOT, "Steve is at x %.1f, y %.1f, z %.1f in minecraft:overworld",
                player().m_20185_(), player().m_20186_(), player().m_20189_()), where);
        assertEquals(SUCCESS, AiAdminConversation.status());
    }

    @Test
    void aiRepliesRunTheirActionLinesAndFailuresSayWhy() throws Exception {
        // Port 0 lets the provider take a free port, read back through port() to build the base
        // URL; it accepts the key k1.
        FakeAiProvider ai = FakeAiProvider.start(0, "k1");
        String url = "http://127.0.0.1:" + ai.port() + "/v1";
        try {
            configure(url, "k1");
            // The provider sends the request text back, so the ACTION: line returns as the AI's
            // reply and its gamemode command is run.
            List<ChatMessage> m = send("ACTION: gamemode Steve creative"); // echoed back by the stand-in AI
            assertEquals("creative", player().gameMode);
            assertEquals("Running 1 action(s).", reply(m));
            assertEquals(1, last(m, Kind.ACTION).severity);
            assertEquals(SUCCESS, AiAdminConversation.status());

            m = send("ACTION: op Steve");
            ChatMessage card = last(m, Kind.ACTION);
            assertEquals(2, card.severity);
            // op is refused as not a tool command, so the card fails even though the reply asked
            // for it.
            assertTrue(card.actionLines.get(0).contains("not a tool command"), card.actionLines.toString());
            assertEquals(ERROR, AiAdminConversation.status());

            configure(url, "wrong");
            assertTrue(reply(send("hello")).contains("HTTP 401"));
            assertEquals(ERROR, AiAdminConversation.status());

            // With the provider stopped, the request cannot connect, which must leave OFFLINE
            // rather than ERROR.
            ai.stop();
            assertTrue(reply(send("hello again")).contains("unreachable"));
            assertEquals(OFFLINE, AiAdminConversation.status());

            resetConfig();
            assertTrue(reply(send("hello")).contains("No API key"));
            assertEquals(ERROR, AiAdminConversation.status());
        } finally {
            // stop is called again here so the provider ends even when an earlier assertion fails;
            // game mode, screen and config are also reset for later tests.
            ai.stop();
            player().gameMode = "survival";
            mc().m_91152_(null);
            resetConfig();
        }
    }
}
