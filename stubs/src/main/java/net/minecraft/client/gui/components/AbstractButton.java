// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton (stubs/): only the members the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_(); // onPress

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    /** Enter or Space while focused presses the button. */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!m_142518_() || !m_93696_() || (key != 257 && key != 32 && key != 335)) return false;
        m_7435_(Minecraft.m_91087_().m_91106_());
        m_5691_();
        return true;
    }

    /** A plain grey button with its centred message. */
    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        var font = Minecraft.m_91087_().f_91062_;
        String text = m_6035_().getString();
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, m_198029_() ? 0xFF8080A0 : 0xFF6F6F6F);
        g.m_280056_(font, text, m_252754_() + (f_93618_ - font.m_92895_(text)) / 2, m_252907_() + (f_93619_ - 8) / 2, -1, true);
    }
}
