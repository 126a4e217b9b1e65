package com.kf.aiadmin.client.gui.components;

/** Colour helpers for the admin UI; colours are packed ARGB ints. */
public final class AdminTheme {

    private AdminTheme() {
    }

    /**
     * Scales the alpha channel by {@code factor} (clamped to 0..1). A visible colour keeps at least
     * alpha 4: Minecraft's Font draws text whose alpha is below 4 fully opaque.
     */
    public static int alpha(int argb, float factor) {
        int a = (argb >>> 24) & 0xFF;
        int scaled = Math.round(a * AdminAnim.clamp01(factor));
        if (a >= 4 && scaled < 4) scaled = 4;
        return (scaled << 24) | (argb & 0xFFFFFF);
    }

    /** Blends two colours channel by channel, alpha included; t is clamped to 0..1. */
    public static int lerpColor(int from, int to, float t) {
        t = AdminAnim.clamp01(t);
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int c0 = (from >>> shift) & 0xFF, c1 = (to >>> shift) & 0xFF;
            out |= Math.round(c0 + (c1 - c0) * t) << shift;
        }
        return out;
    }

    /** Multiplies the colour channels by {@code factor} (0 black, 1 unchanged), keeping alpha. */
    public static int shade(int argb, float factor) {
        float f = Math.max(0f, factor);
        int out = argb & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= Math.min(255, Math.round(((argb >>> shift) & 0xFF) * f)) << shift;
        }
        return out;
    }
}
