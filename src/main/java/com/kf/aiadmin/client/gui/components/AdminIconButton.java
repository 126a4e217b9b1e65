/*
 * Square icon-only variant of AdminButton that keeps the parent's click handling, appear delay and
 * animation fields but replaces the whole draw. Each frame it advances the shared timers and draws
 * a fill, a border and the glyph centred in the square, with no label or accent tint.
 */
package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Compact square icon-only button.
 *
 * <p>Shares {@link AdminButton}'s animation model (appear/hover/press eased by {@link AdminAnim} and
 * staggered by {@link AdminUiClock}); inherits the icon + hit-test + {@link AdminButton#contains}.
 */
public class AdminIconButton extends AdminButton {

    public AdminIconButton(int x, int y, int size, String[] icon, Button.OnPress onPress) {
        // Empty label and null subtitle, so nothing but the glyph is drawn.
        super(x, y, size, size, icon, "", null, onPress);
    }

    public AdminIconButton(int x, int y, int size, String[] icon, String accessibilityName, Button.OnPress onPress) {
        super(x, y, size, size, icon, accessibilityName, null, onPress);
        // Sets the widget message to the given name even though the draw never shows text.
        m_93666_(Component.m_237113_(accessibilityName));
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        long now = AdminAnim.now();
        // Capping the frame gap at 60 ms keeps the hover step below 60/110 ≈ 0.55, so approach
        // never snaps straight to the target after a stall.
        float dt = Math.min(60f, now - lastMs);
        lastMs = now;

        float appear = AdminAnim.easeOutCubic(AdminAnim.progress(AdminUiClock.openMs() + appearDelayMs, 190L, now));
        float targetHover = m_198029_() && f_93623_ ? 1f : 0f;
        hoverT = AdminAnim.approach(hoverT, targetHover, dt / 110f);
        if (pressStartMs >= 0L) {
            pressT = Math.max(0f, 1f - (now - pressStartMs) / 150f);
            if (pressT <= 0f) {
                pressStartMs = -1L;
            }
        }
        float alpha = appear * (f_93623_ ? 1f : 0.45f);

        int bg = AdminTheme.lerpColor(0xFF131A24, 0xFF1D2836, hoverT);
        int border = AdminTheme.lerpColor(0xFF202C3A, f_93623_ ? 0xFF3B536B : 0xFF202C3A, hoverT);
        int glyph = AdminTheme.lerpColor(0xFF8A98A8, 0xFFE8EEF5, hoverT);
        // Content drops 1px once hover passes 0.5 and rises 1px while the press flash is above
        // 0.35, roughly the first 97 ms of the 150 ms decay.
        int yOff = Math.round(hoverT) - (pressT > 0.35f ? 1 : 0);

        // Centres the 8px glyph; for a 16px button ix = x + 4.
        int ix = m_252754_() + (f_93618_ - 8) / 2;
        int iy = m_252907_() + (f_93619_ - 8) / 2 + yOff;

        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_,
                AdminTheme.alpha(bg, alpha));
        g.m_280637_(m_252754_(), m_252907_(), f_93618_, f_93619_, AdminTheme.alpha(border, alpha));
        AdminIcons.draw(g, icon, ix, iy, 1, AdminTheme.alpha(glyph, alpha));
    }
}
