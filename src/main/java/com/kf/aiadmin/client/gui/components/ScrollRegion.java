package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Lerped, content-height-aware scroll model for a chat viewport. Wheel input nudges a
 * target; {@link #update()} eases the rendered position toward it. Tracks whether the
 * user is pinned to the bottom so new content can auto-follow. Also owns a
 * thin scrollbar + thumb that can be drawn and dragged.
 */
public final class ScrollRegion {
    /** Viewport bounds (screen space). */
    public int x, y, w, h;
    /** Total content height for the current messages. */
    public int contentH;
    /** Current rendered scroll offset and the eased target. */
    public double scroll, target;
    /** True while the user is at/near the bottom; new content keeps them there. */
    public boolean stickyBottom = true;

    /**
     * This starts at construction so the first update has a real time delta.
     */
    private long lastMs = AdminAnim.now();
    private boolean dragging = false;
    private double dragGrabOffset;

    private static final int BAR_W = 3;

    public void setViewport(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; }

    public void setContentH(int contentH) {
        // negative heights are clamped to zero
        this.contentH = Math.max(contentH, 0);
    }

    /**
     * This is 0 when the content fits, which also pins target to the top.
     */
    public double maxScroll() { return Math.max(0, contentH - h); }

    public boolean scrollable() { return contentH > h; }

    public void wheel(double delta) {
        stickyBottom = false;
        // Each wheel unit moves 26px; a positive delta scrolls toward the top.
        target = clamp(target - delta * 26.0, 0, maxScroll());
        // Landing within 0.5px of the bottom re-pins auto-follow.
        if (target >= maxScroll() - 0.5) stickyBottom = true;
    }

    public void update() {
        long now = AdminAnim.now();
        // While pinned, the target tracks maxScroll every frame, so growing content is followed.
        if (stickyBottom) target = maxScroll();
        // Shrunken content or a taller viewport lowers maxScroll; neither position may stay past it.
        target = Math.min(target, maxScroll());
        scroll = Math.min(scroll, maxScroll());
        // The delta is clamped to 1–100 ms, so a stall cannot cause a large jump.
        double dt = Math.min(0.1, Math.max(0.001, (now - lastMs) / 1000.0));
        // Time-based easing. At 60 fps (dt ≈ 0.016), 1 - e^-0.256 ≈ 0.23 of the remaining gap
        // closes per frame.
        scroll += (target - scroll) * (1 - Math.exp(-dt * 16.0));
        // Snaps once under 0.4px so the ease ends instead of creeping.
        if (Math.abs(target - scroll) < 0.4) scroll = target;
        lastMs = now;
    }

    /** Pin to the newest content immediately. */
    public void forceBottom() { stickyBottom = true; target = scroll = maxScroll(); }

    public void renderScrollbar(GuiGraphics graphics, float alpha) {
        // This also guarantees maxScroll() > 0 for the division below.
        if (!scrollable()) return;
        int bx = x + w - BAR_W - 1;
        graphics.m_280509_(bx, y + 1, bx + BAR_W, y + h - 1, AdminTheme.alpha(0xFF10151D, alpha));
        int track = h - 2;
        // The thumb is sized by the viewport/content ratio, with a 14px minimum. For example, h
        // 100 and contentH 400 give a 24px thumb on a 98px track.
        int thumbH = Math.max(14, (int) ((float) h / contentH * track));
        int thumbY = y + 1 + (int) (scroll / maxScroll() * Math.max(1, track - thumbH));
        int c = dragging ? 0xFF3F9BF0 : 0xFF3B536B;
        graphics.m_280509_(bx, thumbY, bx + BAR_W, thumbY + thumbH, AdminTheme.alpha(c, alpha));
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0 || !scrollable()) return false;
        int bx = x + w - BAR_W - 1;
        // The hit area is 2px wider than the bar on each side.
        if (mx < bx - 2 || mx > bx + BAR_W + 2 || my < y || my > y + h) return false;
        dragging = true;
        int track = h - 2, thumbH = Math.max(14, (int) ((float) h / contentH * track));
        int thumbY = y + 1 + (int) (scroll / maxScroll() * Math.max(1, track - thumbH));
        // Keeps the grab point under the cursor so the thumb does not jump on the first drag.
        dragGrabOffset = my - thumbY;
        return true;
    }

    public boolean mouseDragged(double mx, double my) {
        if (!dragging || !scrollable()) return false;
        int track = h - 2, thumbH = Math.max(14, (int) ((float) h / contentH * track));
        // The floor of 1 prevents division by zero when the thumb fills the track.
        int maxOff = Math.max(1, track - thumbH);
        double thumbY = my - dragGrabOffset - (y + 1);
        stickyBottom = false;
        target = clamp(thumbY / maxOff * maxScroll(), 0, maxScroll());
        // Dragging sets scroll directly, skipping the easing, and unpins from the bottom.
        scroll = target;
        return true;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        if (button != 0 || !dragging) return false;
        dragging = false;
        return true;
    }

    public boolean isDragging() { return dragging; }

    private static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
}
