package com.kf.aiadmin.client.gui.components;

import net.minecraft.Util;

/**
 * Animation primitives for the admin UI.
 *
 * <p>All time-based motion is derived from {@link Util#m_137550_()} so it stays smooth regardless of the
 * (variable) render frame-rate. Helpers here are pure & screen-agnostic: callers carry their own state
 * (start times, current value, target value) and pass time deltas in.
 *
 * <p>Easing curves are intentionally restrained (no bouncy/elastic).
 */
public final class AdminAnim {

    /**
     * Static helpers only; this class is never instantiated.
     */
    private AdminAnim() {
    }

    /** Millisecond clock used by all animation helpers. */
    public static long now() {
        return Util.m_137550_();
    }

    public static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /* ------------------------------------------------------------------
     * Progress 0..1 for an event that started at startMs and lasts durationMs.
     * Returns 1 once finished.
     * ------------------------------------------------------------------ */
    public static float progress(long startMs, long durationMs, long nowMs) {
        // A zero or negative duration counts as already finished, which also avoids dividing by
        // zero.
        if (durationMs <= 0) {
            return 1f;
        }
        // Before startMs the ratio is negative and clamps to 0, so a delayed start holds at the
        // beginning. E.g. start 1000, duration 200, now 1050 gives 0.25.
        return clamp01((float) (nowMs - startMs) / durationMs);
    }

    /* ------------------------------------------------------------------
     * Standard easings for a normalized t in [0,1].
     * ------------------------------------------------------------------ */
    public static float easeOutCubic(float t) {
        // Out-of-range t is clamped first. E.g. t 0.5 gives u 0.5 and a result of 1 - 0.125 =
        // 0.875.
        t = clamp01(t);
        float u = 1f - t;
        return 1f - u * u * u;
    }

    public static float easeInOutQuad(float t) {
        t = clamp01(t);
        // The two quadratic halves meet at t 0.5 with value 0.5.
        return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
    }

    /* ------------------------------------------------------------------
     * Exponential approach toward a target.
     *   current   — current animated value
     *   target    — desired end value
     *   delta01   — elapsed time as a fraction of the time-constant; <= 0 keeps current,
     *               >= 1 snaps to target
     * Returns the new current value.
     * ------------------------------------------------------------------ */
    public static float approach(float current, float target, float delta01) {
        if (delta01 <= 0f) {
            return current;
        }
        if (delta01 >= 1f) {
            return target;
        }
        // Exponential ease toward target; alpha derived from delta and a fixed time-constant.
        float k = 1f - (float) Math.exp(-delta01 * 4.6d);
        return current + (target - current) * k;
    }

    /** Continuous 0..1 sine oscillation with period in ms. */
    public static float pulse(long nowMs, long periodMs) {
        if (periodMs <= 0) {
            return 0.5f;
        }
        // The modulo keeps the phase within one period for large clock values. At phase 0 the
        // result is 0.5.
        double phase = (double) (nowMs % periodMs) / periodMs * Math.PI * 2.0d;
        return (float) (0.5d + 0.5d * Math.sin(phase));
    }

    /** A looping 0..1 oscillation whose phase is offset by a per-element index out of {@code count}. */
    public static float dotPhase(long nowMs, long periodMs, int index, int count) {
        if (periodMs <= 0) {
            return 0.5f;
        }
        // The index/count offset spreads elements evenly around one cycle, and the final % 1 wraps
        // the sum back into [0,1). E.g. index 1 of 3 leads by a third of a period.
        double local = ((double) (nowMs % periodMs) / periodMs + (double) index / count) % 1.0d;
        return (float) (0.5d + 0.5d * Math.sin(local * Math.PI * 2.0d));
    }
}
