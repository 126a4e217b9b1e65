// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen (stubs/): only the members the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Focus rule of this stand-in: the focused child is the first child whose m_93696_() is true. */
public class Screen implements Renderable, GuiEventListener {
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    public int f_96543_, f_96544_; // width, height
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font

    protected Screen(Component title) { this.title = title; }
    public Component m_96636_() { return title; } // getTitle

    /** init(Minecraft, width, height): sets the fields, clears the widgets, then init(). */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() { }

    /** resize: as the game does when the window changes size, init(Minecraft, width, height) again. */
    public void m_6574_(Minecraft minecraft, int width, int height) { m_6575_(minecraft, width, height); }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener c : children) ((Renderable) c).m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** renderBackground: dims what is behind. */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC8101010); }

    private GuiEventListener focused() {
        for (GuiEventListener c : children) if (c.m_93696_()) return c;
        return null;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        GuiEventListener f = focused();
        return f != null && f.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        GuiEventListener f = focused();
        return f != null && f.m_5534_(c, modifiers);
    }

    /** To the first child that takes it; an edit box so clicked becomes the only focused child. */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener c : List.copyOf(children)) {
            if (c.m_6375_(x, y, button)) {
                if (c instanceof EditBox) {
                    for (GuiEventListener o : children) if (o != c) o.m_93692_(false);
                    c.m_93692_(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        for (GuiEventListener c : children) if (c.m_6348_(x, y, button)) return true;
        return false;
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dragX, double dragY) {
        for (GuiEventListener c : children) if (c.m_7979_(x, y, button, dragX, dragY)) return true;
        return false;
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        for (GuiEventListener c : children) if (c.m_5953_(x, y)) return c.m_6050_(x, y, delta);
        return false;
    }

    /** tick */
    public void m_86600_() { }

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
    public boolean m_6913_() { return true; } // shouldCloseOnEsc
    public boolean m_7043_() { return true; } // isPauseScreen

    /** removed */
    public void m_7861_() { }
}
