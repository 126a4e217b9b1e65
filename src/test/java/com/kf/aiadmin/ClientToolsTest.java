/*
 * Drives the pack tool through the console. A folder created under run/resourcepacks must list as
 * an off file/extra next to vanilla shown on. Enabling it must add it to the pack repository and
 * turn it on in the list. An unknown name must be answered with "not there".
 */
package com.kf.aiadmin;

import com.kf.aiadmin.client.gui.components.ChatMessage.Kind;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Pack list, enable a pack from run/resourcepacks, enable an unknown one. */
class ClientToolsTest extends Hosted {
    private static String answer(String request) {
        return last(send(request), Kind.AI).text;
    }

    @Test
    void packListsEnablesAndRejectsUnknownPacks() throws Exception {
        // An empty directory in the run dir's resourcepacks is what the listing is expected to
        // show as file/extra.
        Files.createDirectories(RUN.resolve("resourcepacks/extra"));
        try {
            String list = answer("pack");
            assertTrue(list.contains("[on] vanilla") && list.contains("[off] file/extra"), list);
            assertTrue(answer("pack enable extra").startsWith("Enabled"));
            assertTrue(mc().m_91099_().m_10523_().contains("file/extra"));
            assertTrue(answer("pack list").contains("[on] file/extra"));
            assertTrue(answer("pack enable nosuch").contains("not there"));
        } finally {
            // Resets the pack repository to an empty list and closes the screen, so later tests on
            // the shared host begin without file/extra or an open console.
            mc().m_91099_().m_10509_(List.of());
            mc().m_91152_(null);
        }
    }
}
