package com.kf.aiadmin.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Lightweight flat dark tooltip. Instead of relying on the vanilla tooltip renderer, this draws a
 * small bordered box with an accent stripe near the cursor, kept within the screen area.
 */
public final class AdminTooltip {
    private AdminTooltip() {
    }

    /**
     * Draws a flat tooltip near ({@code mouseX},{@code mouseY}). {@code lines} are the plain strings to
     * render (first line in primary text, the rest dim). {@code alpha} scales the whole box so it fades
     * with its hover state.
     */
    public static void render(GuiGraphics g, Font font, List<String> lines, int mouseX, int mouseY,
            int screenW, int screenH, float alpha) {
        // A null or empty list draws nothing.
        if (lines == null || lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, font.m_92895_(line));
        }
        int padX = 6;
        int padY = 4;
        int lineH = 10;
        int boxW = width + padX * 2;
        // E.g. two lines with the widest at 80 px give a 92 × 28 box.
        int boxH = lines.size() * lineH + padY * 2;

        // Default anchor: right of and above the cursor. Flip to the left if it would run off the right
        // edge, move below the cursor if it would run off the top, and clamp to the bottom edge.
        int x = mouseX + 10;
        int y = mouseY - boxH - 6;
        if (x + boxW > screenW - 2) {
            x = mouseX - boxW - 8;
        }
        if (y < 2) {
            y = mouseY + 14;
        }
        // This runs after the move below the cursor, so a box pushed down is pulled back up at the
        // bottom edge. The bottom clamp wins over the top check.
        if (y + boxH > screenH - 2) {
            y = screenH - boxH - 2;
        }

        // Scaling by 0.96 leaves the box slightly translucent even at full alpha, and min caps
        // alpha values above 1.
        float a = Math.min(1f, alpha * 0.96f);
        // offset shadow then a flat dark fill + crisp border, with a thin accent spine on the left
        g.m_280509_(x + 1, y + 2, x + boxW + 2, y + boxH + 3, AdminTheme.alpha(0x55000000, a * 0.6f));
        g.m_280509_(x, y, x + boxW, y + boxH, AdminTheme.alpha(0xF30D1218, a));
        g.m_280637_(x, y, boxW, boxH, AdminTheme.alpha(0xFF3B536B, a));
        // The 1 px spine overlaps the border's left column.
        g.m_280509_(x, y, x + 1, y + boxH, AdminTheme.alpha(0xFF3F9BF0, a));

        int ty = y + padY;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int color = i == 0 ? 0xFFE8EEF5 : 0xFF8A98A8;
            g.m_280056_(font, line, x + padX, ty, AdminTheme.alpha(color, a), false);
            ty += lineH;
        }
    }
}
