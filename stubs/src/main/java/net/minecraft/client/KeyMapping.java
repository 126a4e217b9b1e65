// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (stubs/): only the members the mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();
    private final String name, category;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int glfwKey, String category) {
        this.name = name;
        this.key = glfwKey;
        this.category = category;
    }

    /** consumeClick: true once per queued click. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** getTranslatedKeyMessage: the key's name, "K" for GLFW_KEY_K. */
    public Component m_90863_() {
        return Component.m_237113_(key > 32 && key < 97 ? String.valueOf((char) key) : key == 32 ? "Space" : "Key " + key);
    }

    public String m_90860_() { return name; } // getName

    /** (host) a key press with no screen open: queues a click on each registered mapping bound to it. */
    public static synchronized boolean click(int glfwKey) {
        boolean any = false;
        for (KeyMapping k : REGISTERED) {
            if (k.key == glfwKey) {
                k.clicks++;
                any = true;
                System.out.println("[KEY] " + k.m_90863_().getString() + " -> " + k.name + " (" + k.category + ")");
            }
        }
        return any;
    }

    public static synchronized List<KeyMapping> registered() { return List.copyOf(REGISTERED); } // (host)

    /** (host) called by Architectury's KeyMappingRegistry. */
    public static synchronized void register(KeyMapping mapping) {
        if (!REGISTERED.contains(mapping)) REGISTERED.add(mapping);
    }
}
