// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget (stubs/): only the members the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public int f_93618_, f_93619_; // width, height
    public boolean f_93623_ = true, f_93624_ = true; // active, visible
    protected boolean f_93622_; // isHovered
    private int x, y;
    private Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick); // renderWidget
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public void m_93666_(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
    public boolean m_198029_() { return f_93622_ || focused; } // isHoveredOrFocused
    public boolean m_142518_() { return f_93624_ && f_93623_; } // isActive

    /** playDownSound (no sound here) */
    public void m_7435_(SoundManager manager) { }

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) { }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        // m_7435_ plays no sound in this stub, unlike the game's AbstractWidget, where it plays
        // the button click sound through the given SoundManager.
        m_7435_(Minecraft.m_91087_().m_91106_());
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return m_142518_() && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override
    public void m_93692_(boolean focused) { this.focused = focused; }
    @Override
    public boolean m_93696_() { return focused; }
}
