package com.kf.aiadmin.client.gui.components;

/**
 * The open/close clock shared by the screen that is open and its buttons: the open time drives the
 * fade-in and the staggered entrances, the close start drives the fade-out.
 */
public final class AdminUiClock {

    private static long openMs = AdminAnim.now();
    /** -1 while no close is running. */
    private static long closeStartMs = -1L;

    private AdminUiClock() {
    }

    /** Restarts the open animation and cancels any close in progress. */
    public static void markOpen() {
        openMs = AdminAnim.now();
        closeStartMs = -1L;
    }

    public static long openMs() {
        return openMs;
    }

    /** Starts the close animation; a second call while closing keeps the first start. */
    public static void markCloseStart() {
        if (closeStartMs < 0L) closeStartMs = AdminAnim.now();
    }

    public static boolean isClosing() {
        return closeStartMs >= 0L;
    }

    /** 0 until a close starts, then 0..1 over {@code durationMs}. */
    public static float closeProgress(long durationMs) {
        return closeStartMs < 0L ? 0f : AdminAnim.progress(closeStartMs, durationMs, AdminAnim.now());
    }
}
