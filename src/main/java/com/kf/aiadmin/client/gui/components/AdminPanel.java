package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Flat dark panel surfaces: the elevated window card (offset shadow + 1px border), a slim header bar
 * with an accent strip, a section card, and a subtle separator. No blur — solid dark fills only.
 *
 * <p>Every draw takes an {@code alpha} multiplier (0..1) so the whole surface fades in as one
 * cohesive element.
 */
public final class AdminPanel {

    private AdminPanel() {
    }

    /**
     * The window card: an offset shadow, a flat fill with a 1px outer border and a faint accent
     * top highlight.
     */
    public static void window(GuiGraphics g, int x, int y, int w, int h, float alpha) {
        // Offset shadow behind the card.
        g.m_280509_(x + 2, y + 3, x + w + 3, y + h + 3, AdminTheme.alpha(0x55000000, alpha));

        // Main body.
        g.m_280509_(x, y, x + w, y + h, AdminTheme.alpha(0xF20E1218, alpha));

        // Single crisp border just outside the body.
        g.m_280637_(x - 1, y - 1, w + 2, h + 2, AdminTheme.alpha(0xFF202C3A, alpha));

        // Single inner top line — quiet accent, no white sheen.
        g.m_280509_(x + 1, y, x + w - 1, y + 1, AdminTheme.alpha(0xFF3A4E63, alpha));
    }

    /**
     * The slim flat window header: dark panel, single lower rule, and a small accent segment at
     * the left (no gradient sweeps).
     */
    public static void header(GuiGraphics g, int x, int y, int w, int h, float alpha) {
        // Dark panel, single bottom rule for separation (no gradient bands).
        g.m_280509_(x, y, x + w, y + h, AdminTheme.alpha(0xF60A0E14, alpha));
        // The bottom rule takes the header's last row, inside its height.
        g.m_280509_(x, y + h - 1, x + w, y + h, AdminTheme.alpha(0xFF1B2532, alpha));

        // Tiny accent segment at the left edge only.
        int accentSpan = Math.min(w, 44);
        // The accent sits one row above the rule and is capped at 44 px, so a narrower header gets
        // a full-width segment.
        g.m_280509_(x, y + h - 2, x + accentSpan, y + h - 1, AdminTheme.alpha(0x803F9BF0, alpha));
    }

    /** A flat subsection/content card with a crisp 1px border. */
    public static void section(GuiGraphics g, int x, int y, int w, int h, float alpha) {
        g.m_280509_(x, y, x + w, y + h, AdminTheme.alpha(0xE6080C11, alpha));

        // The border is drawn on the fill's outer ring, so a section stays within w × h. Unlike
        // window, whose border sits 1 px outside the body.
        g.m_280637_(x, y, w, h, AdminTheme.alpha(0xFF1B2532, alpha));
    }

    /** 1px horizontal border line. Used by shells to separate regions without filling them. */
    public static void separator(GuiGraphics g, int x1, int x2, int y, float alpha) {
        g.m_280509_(x1, y, x2, y + 1, AdminTheme.alpha(0xFF1B2532, alpha));
    }

    /** Small horizontal accent beneath a section title. */
    public static void titleAccent(GuiGraphics g, int x, int y, float alpha) {
        // The accent is a fixed 26 px wide regardless of the title length.
        g.m_280509_(x, y, x + 26, y + 1, AdminTheme.alpha(0xFF3F9BF0, alpha));
    }
}
