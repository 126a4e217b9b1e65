// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button (stubs/): only the members the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    /** DEFAULT_NARRATION */
    public static final CreateNarration f_252438_ = new CreateNarration() {
    };
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void m_5691_() { onPress.m_93750_(this); }

    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    /** Narration is not modelled here. */
    public interface CreateNarration {
    }
}
