/*
 * Checks the mod's settings round trip through the hosted client and server: saving over the
 * network, reloading the config file, and the settings screen's fields and test_ai status. The
 * first test captures settings_data replies with its own receiver. It then restores the mod's
 * receivers in finally before opening the screen. Both tests close the screen and call resetConfig
 * so that later tests start alike.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.network.AiAdminNetwork;
import dev.architectury.networking.NetworkManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.FakeAiProvider;

import static org.junit.jupiter.api.Assertions.*;

/** Save, keep the key on a blank save, reload, keep the fields on a resize; settings_data without the key; test_ai outcomes. */
class SettingsTest extends Hosted {
    @Test
    void saveKeepsKeyOnBlankReloadsAndNeverSendsTheKey() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Replaces the mod's S2C settings_data receiver, because receivers are keyed by side and
        // id, so the server's replies land in sent.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, new ResourceLocation("ai_admin", "settings_data"), (buf, ctx) -> {
            for (int i = 0; i < 4; i++) sent.add(buf.m_130277_());
            sent.add(buf.readBoolean());
            assertThrows(RuntimeException.class, buf::readByte, "more than the five fields");
        });
        try {
            // Each save brings one five-value reply, so this one fills indices 0 to 4 and the next
            // fills 5 to 9.
            AiAdminNetwork.saveSettings("mistral", "my-model", "http://127.0.0.1:9/v1", "Be brief", "sk-secret");
            ticks(4);
            // A key of only spaces counts as blank: the second reply's true says a key is still
            // stored, yet the key itself is not sent.
            AiAdminNetwork.saveSettings("mistral", "my-model", "http://127.0.0.1:9/v1", "Be brief", "  ");
            ticks(4);
            assertEquals(List.of("mistral", "my-model", "http://127.0.0.1:9/v1", "Be brief", true), sent.subList(5, 10));
            AiAdminConfig.init(); // as at the next start: re-reads the file
            // Reading sk-secret after init shows that the blank save kept the old key in the file.
            assertEquals("sk-secret", AiAdminConfig.apiKey());
            assertEquals("my-model", AiAdminConfig.model());
            assertEquals("http://127.0.0.1:9/v1", AiAdminConfig.baseUrl());
            assertEquals("Be brief", AiAdminConfig.systemPrompt());
        } finally {
            AiAdminNetwork.init(); // the mod's own receivers back
        }
        AiAdminClient.openSettings(); // asks for the settings
        ticks(4);
        assertEquals("my-model", ((EditBox) field(screen(), "modelBox")).m_94155_());
        assertEquals(true, field(screen(), "hasApiKey"));
        ((EditBox) field(screen(), "keyBox")).m_94144_("sk-typed");
        mc().resize(400, 240); // the window got smaller: the screen is laid out again
        mc().resize(640, 360);
        assertEquals("my-model", ((EditBox) field(screen(), "modelBox")).m_94155_(), "loaded value lost on resize");
        assertEquals("sk-typed", ((EditBox) field(screen(), "keyBox")).m_94155_(), "typed key lost on resize");
        mc().m_91152_(null);
        resetConfig();
    }

    /** Sends test_ai; the settings screen's status once it changes, and its state. */
    private static String testAi(Screen s) throws Exception {
        // The wait ends only on a status text unlike this one, so each call must end on a
        // different text.
        String before = (String) field(s, "testStatus");
        AiAdminNetwork.testAi();
        until("test_result", () -> {
            try {
                return !field(s, "testStatus").equals(before);
            } catch (Exception e) {
                // field() throws checked exceptions, which the condition lambda cannot, so they
                // are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        return field(s, "testState") + " " + field(s, "testStatus");
    }

    @Test
    void testAiAnswersOkWithTheRightKeyAndSaysWhyOtherwise() throws Exception {
        FakeAiProvider ai = FakeAiProvider.start(0, "right-key");
        try {
            resetConfig();
            AiAdminClient.openSettings();
            ticks(4);
            Screen s = screen();
            assertTrue(testAi(s).matches("FAILED .*No API key.*"));
            configure("http://127.0.0.1:" + ai.port() + "/v1", "right-key");
            assertTrue(testAi(s).matches("SUCCESS .*OK.*"));
            // Only right-key is accepted, so this request gets HTTP 401, which shows in the
            // status.
            configure("http://127.0.0.1:" + ai.port() + "/v1", "wrong-key");
            String wrong = testAi(s);
            assertTrue(wrong.matches("FAILED .*Error.*HTTP 401.*"), wrong);
        } finally {
            ai.stop();
            mc().m_91152_(null);
            resetConfig();
        }
    }
}
