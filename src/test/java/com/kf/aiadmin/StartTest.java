/*
 * Checks, once the host has started, that aiadmin is a root literal of the server's dispatcher,
 * that the key.aiadmin.interact mapping shows as K, and that the avatar texture loads 64 pixels
 * wide.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.client.gui.AiAdminAvatarTexture;
import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

/** The host constructs the @Mod class, which registers the K key and /aiadmin. */
class StartTest extends Hosted {
    @Test
    void hostConstructingTheModRegistersKeyCommandAndAvatar() {
        var commands = HOST.server().m_129892_().m_82094_().rootLiterals();
        assertTrue(commands.contains("aiadmin"), "commands: " + commands);
        KeyMapping key = KeyMapping.registered().stream().filter(k -> k.m_90860_().equals("key.aiadmin.interact"))
                .findFirst().orElseThrow(() -> new AssertionError("no key.aiadmin.interact"));
        // m_90863_ gives key codes 33 to 96 as their own character, so the K code compares equal
        // to "K".
        assertEquals(String.valueOf((char) GLFW.GLFW_KEY_K), key.m_90863_().getString());
        var avatar = mc().m_91097_().m_118506_(AiAdminAvatarTexture.AVATAR).image();
        assertNotNull(avatar, "avatar.png missing");
        assertEquals(64, avatar.getWidth());
    }
}
