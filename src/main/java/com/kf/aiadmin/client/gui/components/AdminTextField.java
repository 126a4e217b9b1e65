package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * A slim dark input: flat fill and a 1px border that eases toward the accent colour with an accent
 * underline while focused. The vanilla border is disabled; text editing stays vanilla.
 */
public class AdminTextField extends EditBox {
    private float focusT;
    private long lastMs;
    /**
     * False until maskInput() is called. Nothing here turns masking back off.
     */
    private boolean maskInput = false;

    public AdminTextField(Font font, int x, int y, int width, int height, String placeholder) {
        super(font, x, y, width, height, Component.m_237113_(placeholder));
        this.m_94182_(false);
        this.m_257771_(Component.m_237113_(placeholder));
        // Seeds the frame clock for the first focus-ease delta.
        this.lastMs = AdminAnim.now();
    }

    /** Displays typed password characters as asterisks while preserving the real value in memory. */
    public AdminTextField maskInput() {
        this.maskInput = true;
        // The replacement formatter emits one '*' per real character, so the visible length
        // matches the stored value.
        this.m_94149_((value, firstChar) -> {
            // Null or empty fragments return the empty sequence instead of building a zero-length
            // string.
            if (value == null || value.isEmpty()) {
                return FormattedCharSequence.f_13691_;
            }
            StringBuilder masked = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                masked.append('*');
            }
            return FormattedCharSequence.m_13714_(masked.toString(), Style.f_131099_);
        });
        return this;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        long now = AdminAnim.now();
        // Same 60 ms cap as the buttons. Focus eases over 130 ms, so at 16 ms per frame it closes
        // about 43% of the gap.
        float dt = Math.min(60f, now - lastMs);
        lastMs = now;

        // Ease focus 0 -> 1: brightens the border and fades in the accent underline, so typing into a
        // field feels like a deliberate, responsive state change rather than a hard outline swap.
        float target = m_93696_() && m_142518_() ? 1f : 0f;
        focusT = AdminAnim.approach(focusT, target, dt / 130f);

        int x = m_252754_();
        int y = m_252907_();

        int bg = 0xFF0B0F15;
        int borderIdle = 0xFF202C3A;
        int borderFocus = 0xFF3F9BF0;
        int border = AdminTheme.lerpColor(borderIdle, borderFocus, focusT);
        // When this check fails, the eased colour is discarded for a fixed darker idle border, so
        // focusT no longer affects the border.
        if (!m_142518_()) {
            border = AdminTheme.shade(borderIdle, 0.85f);
        }

        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, bg);
        graphics.m_280637_(x, y, f_93618_, f_93619_, border);

        // An accent underline that fades in over the bottom edge on focus.
        if (focusT > 0.04f) {
            int underline = AdminTheme.alpha(0xFF3F9BF0, focusT);
            graphics.m_280509_(x + 1, y + f_93619_ - 1, x + f_93618_ - 1, y + f_93619_, underline);
        }

        // The custom fill and border go first so the inherited text drawing lands on top of them.
        super.m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** Switches the text colour between the dim and the primary tint. */
    public void setDimmed(boolean dimmed) {
        this.m_94202_(dimmed ? 0xFF8A98A8 : 0xFFE8EEF5);
    }

    public boolean isMasked() {
        return maskInput;
    }
}
