// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.events.GuiEventListener (stubs/): only the members the mod calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; } // mouseClicked
    default boolean m_6348_(double x, double y, int button) { return false; } // mouseReleased
    default boolean m_7979_(double x, double y, int button, double dragX, double dragY) { return false; } // mouseDragged
    default boolean m_6050_(double x, double y, double delta) { return false; } // mouseScrolled
    default boolean m_7933_(int key, int scanCode, int modifiers) { return false; } // keyPressed
    default boolean m_5534_(char c, int modifiers) { return false; } // charTyped
    default boolean m_5953_(double x, double y) { return false; } // isMouseOver

    /** setFocused */
    default void m_93692_(boolean focused) { }

    default boolean m_93696_() { return false; } // isFocused
}
