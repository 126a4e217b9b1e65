package com.kf.aiadmin.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/**
 * Flat dark button with a 1px border, no gradient and a calm accent. Hover/press ease via
 * {@link AdminAnim} and appearance fades in via {@link AdminUiClock}. All animation is render-only,
 * so click handling is untouched.
 *
 * <p>Renders a small pixel-art icon on the leading edge and an optional second subtitle line.
 */
public class AdminButton extends Button {
    protected final Font font;
    protected final String label;
    protected final String subtitle;
    protected final String[] icon;
    // Optional tooltip shown on hover. Empty strings are dropped at set-time so callers can pass
    // a (nullable/empty) description and the button decides whether to advertise on hover.
    protected final List<String> tooltipLines = new ArrayList<>();
    /**
     * Default accent, replaced through accent().
     */
    protected int accentColor = 0xFF3F9BF0;

    // Animation state — render-only, recorded per button and eased each frame.
    protected float hoverT;
    protected float pressT;
    protected long appearDelayMs;
    protected long lastMs;
    /**
     * -1 means no press flash is running. Render resets it to -1 once the flash has fully decayed.
     */
    protected long pressStartMs = -1L;

    public AdminButton(int x, int y, int w, int h, String[] icon, String label, String subtitle,
            OnPress onPress) {
        // A null label becomes an empty string here and in the label field, so later width
        // measurement never sees null.
        super(x, y, w, h, Component.m_237113_(label == null ? "" : label), onPress, Button.f_252438_);
        this.font = Minecraft.m_91087_().f_91062_;
        this.icon = icon;
        this.label = label == null ? "" : label;
        this.subtitle = subtitle;
        // Seeds the frame clock so the first render measures its delta from construction.
        this.lastMs = AdminAnim.now();
    }

    /** Adds a hover tooltip; empty/null lines are ignored so callers can pass blank descriptions. */
    public AdminButton tooltip(String... lines) {
        // Each call replaces the previous lines instead of appending to them.
        this.tooltipLines.clear();
        for (String line : lines) {
            if (line != null && !line.isEmpty()) {
                this.tooltipLines.add(line);
            }
        }
        return this;
    }

    /** Sets the accent colour used by the tinted hover border and pixel-art glyph. */
    public AdminButton accent(int color) {
        this.accentColor = color;
        return this;
    }

    /**
     * Delays this button's intro fade-in by {@code delayMs} relative to the shared open clock; it stays
     * fully transparent before then. Only the appearance is animated; click routing is untouched.
     */
    public AdminButton appearDelay(long delayMs) {
        this.appearDelayMs = delayMs;
        return this;
    }

    /**
     * Per-index intro stagger: each successive button appears 34 ms later than the previous,
     * starting at {@code base}. Purely animation, no interaction change.
     */
    public static long stagger(int index, long base) {
        // E.g. index 3 with base 100 gives 202 ms.
        return base + index * 34L;
    }

    /** Hit-test against this button's bounds. */
    public boolean contains(double x, double y) {
        // Left and top edges are inclusive and right and bottom are exclusive, so two adjacent
        // buttons never both claim a shared edge.
        return x >= m_252754_() && x < m_252754_() + f_93618_ && y >= m_252907_() && y < m_252907_() + f_93619_;
    }

    public boolean hasTooltip() {
        return !tooltipLines.isEmpty();
    }

    public List<String> tooltipLines() {
        return tooltipLines;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        long now = AdminAnim.now();
        // dt is capped at 60 ms so a stalled frame, or the first frame after a long pause, cannot
        // jump the hover ease in one step.
        float dt = Math.min(60f, now - lastMs);
        lastMs = now;

        // Appear: 0 → 1 over the intro stagger window (in the shared open-clock). Restrained easing
        // avoids a bouncy pop; the alpha scales colors below so disabled controls still slot in cleanly.
        float appear = AdminAnim.easeOutCubic(AdminAnim.progress(AdminUiClock.openMs() + appearDelayMs, 190L, now));

        // Hover fade: ease toward the current hover boolean so the background shifts smoothly instead of
        // snapping between states.
        float targetHover = m_198029_() && f_93623_ ? 1f : 0f;
        // With the 60 ms cap, dt / 110 stays below 1, so approach never snaps. At 16 ms per frame
        // it closes about 49% of the remaining gap, and at 60 ms about 92%.
        hoverT = AdminAnim.approach(hoverT, targetHover, dt / 110f);

        // Press flash: snap to full on click, then quickly decay back down.
        if (pressStartMs >= 0L) {
            // Linear decay over 150 ms. E.g. 75 ms after the click pressT is 0.5.
            pressT = Math.max(0f, 1f - (now - pressStartMs) / 150f);
            if (pressT <= 0f) {
                pressStartMs = -1L;
            }
        }

        // Disabled buttons draw at 45% opacity on top of the appear fade.
        float disabledMix = f_93623_ ? 1f : 0.45f;
        float alpha = appear * disabledMix;

        int baseBg = f_93623_ ? 0xFF161D28 : 0xFF10151D;
        // When disabled, hover uses the same background, so easing hoverT shows no change.
        int hoverBg = f_93623_ ? 0xFF1E2937 : baseBg;
        int bg = AdminTheme.lerpColor(baseBg, hoverBg, hoverT);

        int borderIdle = 0xFF202C3A;
        int borderHover = f_93623_ ? AdminTheme.lerpColor(0xFF3B536B, accentColor, 0.45f) : borderIdle;
        int border = AdminTheme.lerpColor(borderIdle, borderHover, hoverT);

        int labelIdle = 0xFF8A98A8;
        int labelHover = 0xFFE8EEF5;
        int text = AdminTheme.lerpColor(labelIdle, labelHover, hoverT);

        // Content shifts down with hover and up while the press flash is strong.
        int yOff = Math.round(hoverT) - (pressT > 0.35f ? 1 : 0);

        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_,
                AdminTheme.alpha(bg, alpha));
        g.m_280637_(m_252754_(), m_252907_(), f_93618_, f_93619_, AdminTheme.alpha(border, alpha));

        // Text starts after the icon column when an icon is present.
        int textLeft = m_252754_() + 7;
        if (icon != null) {
            int iconColor = AdminTheme.lerpColor(labelIdle, accentColor, hoverT);
            int ix = m_252754_() + 6;
            // Two-line layout centres vertically; single-line centres too — icon shares whichever band.
            int contentH = subtitle != null ? 19 : 8;
            // 19 is the height of the two-line block (label plus subtitle 10 px lower). The extra
            // 1 px nudges the icon inside that taller block.
            int iy = m_252907_() + (f_93619_ - contentH) / 2 + yOff + (subtitle != null ? 1 : 0);
            AdminIcons.draw(g, icon, ix, iy, 1, AdminTheme.alpha(iconColor, alpha));
            // The text column starts 14 px after the icon: an 8 px glyph plus a 6 px gap.
            textLeft = ix + 14;
        }

        // The shown label is the widget's message, so m_93666_ (e.g. the test button's state) changes it.
        String label = m_6035_().getString();
        if (subtitle != null) {
            int blockH = 19;
            // Uses the same 19 px block as the icon, so the label, subtitle and glyph stay
            // aligned.
            int blockY = m_252907_() + (f_93619_ - blockH) / 2 + yOff;
            g.m_280056_(font, label, textLeft, blockY,
                    AdminTheme.alpha(text, alpha), false);
            g.m_280056_(font, subtitle, textLeft, blockY + 10,
                    AdminTheme.alpha(0xFF5A6878, alpha), false);
        } else {
            int labelWidth = font.m_92895_(label);
            // 8 is the single text-line height used for vertical centring.
            int labelY = m_252907_() + (f_93619_ - 8) / 2 + yOff;
            // When no icon: centre the whole label; when iconed: pin it to the text column so it
            // doesn't drift off-centre beside the glyph.
            g.m_280056_(font, label, icon != null ? textLeft : m_252754_() + (f_93618_ - labelWidth) / 2,
                    labelY, AdminTheme.alpha(text, alpha), false);
        }
    }

    @Override
    public void m_7435_(SoundManager manager) {
        super.m_7435_(manager);
        // Start the press flash on click.
        pressStartMs = AdminAnim.now();
        // pressT is set directly so the flash shows on the next frame. Render then recomputes it
        // from pressStartMs.
        pressT = 1f;
    }

    /** Whether the point lies inside the screen's bounds. */
    public static boolean inScreen(Screen screen, int mouseX, int mouseY) {
        // Zero is inclusive and the screen width and height are exclusive.
        return mouseX >= 0 && mouseY >= 0 && mouseX < screen.f_96543_ && mouseY < screen.f_96544_;
    }
}
