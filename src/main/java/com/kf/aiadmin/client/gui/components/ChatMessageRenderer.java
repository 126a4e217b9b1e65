/*
 * Lays out and draws chat messages for the admin chat screen, one message at a time, top to
 * bottom. layout wraps a message's text and action lines for a given width and caches both the
 * wrapped lines and the computed height on the message itself. height and render both call layout
 * first, so they always agree on the same cached height. render then dispatches on the message
 * kind to draw a bubble, label, status line or action card, and returns the height used plus the
 * trailing gap. renderThinking draws a separate placeholder row with animated dots.
 */
package com.kf.aiadmin.client.gui.components;

import com.kf.aiadmin.client.gui.AiAdminAvatarTexture;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Renders {@link ChatMessage}s top-to-bottom. Heights are computed from wrapped text. */
public final class ChatMessageRenderer {
    /**
     * Shared pixel metrics. computeHeight and the render branches must use the same values, or the
     * scroll layout and the drawn bubbles drift apart.
     */
    public static final int LINE_H = 10, LABEL_H = 11, BUBBLE_PAD_X = 6, BUBBLE_PAD_Y = 4, GAP = 8;
    /**
     * Fixed height of the thinking row: an avatar and label line plus the "Thinking" line at y +
     * 11.
     */
    public static final int THINKING_H = 26;

    /**
     * Only static helpers; all per-message layout state is stored on ChatMessage.
     */
    private ChatMessageRenderer() {}

    /**
     * Fills wrappedBody, wrappedActionLines, layoutWidth and cachedHeight on the message. Every
     * public entry point calls it before reading those fields.
     */
    private static void layout(ChatMessage message, Font font, int width) {
        // The cache is keyed on width alone. Changing the text or action lines at the same width
        // keeps the old wrapped lines and height.
        if (message.layoutWidth == width) return;
        // Leaves room for the bubble padding and a 10px margin, with a 24px floor. For example,
        // width 200 gives 200 - 10 - 12 = 178, while width 30 would give 8 and is raised to 24.
        int maxTextW = Math.max(24, width - 10 - BUBBLE_PAD_X * 2);
        // A null or empty body gives an empty list rather than one blank line. The height and draw
        // code then count it as one line through Math.max(1, ...).
        message.wrappedBody = message.text == null || message.text.isEmpty()
                ? new ArrayList<>() : new ArrayList<>(font.m_92923_(Component.m_237113_(message.text), maxTextW));
        // The list is reused across widths, so it must be cleared before appending, or the lines
        // would pile up each time the width changes.
        message.wrappedActionLines.clear();
        for (String l : message.actionLines) {
            // Blank or null action entries take no rows, in both the height and the drawn card.
            if (l == null || l.isEmpty()) continue;
            // Action lines get 10px less width, which is the bullet indent that renderActionCard
            // draws at x + 14.
            message.wrappedActionLines.addAll(font.m_92923_(Component.m_237113_(l), Math.max(24, maxTextW - 10)));
        }
        message.layoutWidth = width;
        // Runs last because the height depends on the wrapped line counts set just above.
        message.cachedHeight = computeHeight(message, font, width);
    }

    /** Computes the height a message needs. */
    private static int computeHeight(ChatMessage message, Font font, int width) {
        // Each case must match the vertical layout of its branch in render or renderActionCard.
        switch (message.kind) {
            case USER:
            case AI:
            case SUCCESS:
            case ERROR: {
                int lines = Math.max(1, message.wrappedBody.size());
                // Label plus padded bubble. Three lines give 11 + 30 + 8 - 2 = 47; an empty body
                // still counts as one line, giving 27.
                return LABEL_H + lines * LINE_H + BUBBLE_PAD_Y * 2 - 2;
            }
            case SYSTEM: {
                int lines = Math.max(1, message.wrappedBody.size());
                // Two body lines give 22.
                return lines * LINE_H + 2;
            }
            case STATUS:
                return LABEL_H;
            case ACTION: {
                // Mirrors renderActionCard step by step. With a two-line summary, a target and
                // three task lines: 15 + 2 + 22 + 10 + 30 + 13 + 2 + 2 = 96. With only the header
                // and status line: 34.
                int h = 15;                                        // header bar
                h += 2;                                            // gap below header
                if (message.actionSummary != null && !message.actionSummary.isEmpty()) h += Math.max(1, message.wrappedBody.size()) * LINE_H + 2;
                if (message.actionTarget != null && !message.actionTarget.isEmpty())   h += LINE_H;
                h += message.wrappedActionLines.size() * LINE_H;   // task lines
                h += LINE_H + 3;                                   // status line
                h += 2;                                            // bottom pad
                return h + 2;
            }
            default:
                return LINE_H;
        }
    }

    /** Measured height (for the scroll layout). */
    public static int height(ChatMessage message, Font font, int width) {
        // Guarantees layout has run for this width, so the value matches what render will use.
        layout(message, font, width);
        return message.cachedHeight;
    }

    /**
     * Renders the message. Handles its own enter animation (it knows the message time),
     * so callers don't pre-compute alpha/offset. {@code y} is the message's content top;
     * returns the occupied height including trailing gap.
     */
    public static int render(GuiGraphics graphics, ChatMessage message, Font font, int x, int y, int width, long now, float screenAlpha) {
        layout(message, font, width);
        // The entry animation runs 170ms from message.time. Before that, eased is below 1 and
        // scales alpha and the slide offset.
        float eased = AdminAnim.easeOutCubic(AdminAnim.progress(message.time, 170L, now));
        float alpha = eased * screenAlpha;
        // Starts 5px low when eased is 0 and settles at 0. Only drawing uses the offset; the
        // returned height ignores it.
        int yOff = Math.round((1f - eased) * 5);          // slides up into place
        int yy = y + yOff;

        switch (message.kind) {
            case USER: {
                String label = "YOU";
                // Right-aligns the label by subtracting its measured width from the right edge.
                graphics.m_280056_(font, label, x + width - font.m_92895_(label), yy, AdminTheme.alpha(0xFF5A6878, alpha), false);
                yy += LABEL_H;
                int bubbleH = Math.max(1, message.wrappedBody.size()) * LINE_H + BUBBLE_PAD_Y * 2 - 2;
                // Capped at width - 10. An empty body measures 0 wide, which gives a 12px bubble.
                int bubbleW = Math.min(width - 10, bubbleWidth(message, font) + BUBBLE_PAD_X * 2);
                // User bubbles hug the right edge; the other kinds start at x.
                int bx = x + width - bubbleW;
                graphics.m_280509_(bx, yy, bx + bubbleW, yy + bubbleH, AdminTheme.alpha(0xF01C2C3E, alpha));
                graphics.m_280637_(bx, yy, bubbleW, bubbleH, AdminTheme.alpha(0xFF2C4660, alpha));
                int ty = yy + BUBBLE_PAD_Y - 1;
                // A single space is drawn so an empty bubble still renders a text line.
                if (message.wrappedBody.isEmpty()) graphics.m_280056_(font, " ", bx + BUBBLE_PAD_X, ty, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
                for (FormattedCharSequence l : message.wrappedBody) {
                    graphics.m_280649_(font, l, bx + BUBBLE_PAD_X, ty, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
                    ty += LINE_H;
                }
                return message.cachedHeight + GAP;
            }
            case AI: {
                // small avatar chip + "AI ADMINISTRATOR" label above the bubble
                drawAvatarChip(graphics, x, yy, alpha);
                graphics.m_280056_(font, "AI ADMINISTRATOR", x + 14, yy + 1, AdminTheme.alpha(0xFF3F9BF0, alpha), false);
                yy += LABEL_H;
                int bubbleH = Math.max(1, message.wrappedBody.size()) * LINE_H + BUBBLE_PAD_Y * 2 - 2;
                int bubbleW = Math.min(width - 10, bubbleWidth(message, font) + BUBBLE_PAD_X * 2);
                graphics.m_280509_(x, yy, x + bubbleW, yy + bubbleH, AdminTheme.alpha(0xF0141B24, alpha));
                graphics.m_280637_(x, yy, bubbleW, bubbleH, AdminTheme.alpha(0xFF202C3A, alpha));
                // A 1px accent stripe down the left edge of the bubble.
                graphics.m_280509_(x, yy, x + 1, yy + bubbleH, AdminTheme.alpha(0x803F9BF0, alpha));
                int ty = yy + BUBBLE_PAD_Y - 1;
                if (message.wrappedBody.isEmpty()) graphics.m_280056_(font, " ", x + BUBBLE_PAD_X, ty, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
                for (FormattedCharSequence l : message.wrappedBody) {
                    graphics.m_280649_(font, l, x + BUBBLE_PAD_X, ty, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
                    ty += LINE_H;
                }
                return message.cachedHeight + GAP;
            }
            case SUCCESS:
            case ERROR: {
                // SUCCESS and ERROR share one layout; only the colour, icon, label and body text
                // colour differ.
                boolean err = message.kind == ChatMessage.Kind.ERROR;
                int color = err ? 0xFFE2574C : 0xFF53C463;
                String label = err ? "ERROR" : "SUCCESS";
                AdminIcons.draw(graphics, err ? AdminIcons.CROSS : AdminIcons.CHECK, x, yy + 1, 1, AdminTheme.alpha(color, alpha));
                graphics.m_280056_(font, label, x + 12, yy + 1, AdminTheme.alpha(color, alpha), false);
                yy += LABEL_H;
                int bubbleH = Math.max(1, message.wrappedBody.size()) * LINE_H + BUBBLE_PAD_Y * 2 - 2;
                int bubbleW = Math.min(width - 10, bubbleWidth(message, font) + BUBBLE_PAD_X * 2);
                graphics.m_280509_(x, yy, x + bubbleW, yy + bubbleH, AdminTheme.alpha(0xF0141B24, alpha));
                graphics.m_280637_(x, yy, bubbleW, bubbleH, AdminTheme.alpha(0xFF202C3A, alpha));
                graphics.m_280509_(x, yy, x + 1, yy + bubbleH, AdminTheme.alpha(color, alpha));
                int ty = yy + BUBBLE_PAD_Y - 1;
                // Unlike USER and AI, an empty body draws no placeholder here, though the bubble
                // is still sized for one line.
                for (FormattedCharSequence l : message.wrappedBody) {
                    graphics.m_280649_(font, l, x + BUBBLE_PAD_X, ty, AdminTheme.alpha(err ? 0xFFE8EEF5 : 0xFF8A98A8, alpha), false);
                    ty += LINE_H;
                }
                return message.cachedHeight + GAP;
            }
            case SYSTEM: {
                // The label sits at yy and the body starts one LINE_H below it.
                graphics.m_280056_(font, "SYSTEM", x, yy, AdminTheme.alpha(0xFF5A6878, alpha), false);
                int ty = yy + LINE_H;
                for (FormattedCharSequence l : message.wrappedBody) {
                    graphics.m_280649_(font, l, x + 2, ty, AdminTheme.alpha(0xFF8A98A8, alpha), false);
                    ty += LINE_H;
                }
                return message.cachedHeight + GAP;
            }
            case STATUS: {
                long age = now - message.time;
                // Uses its own fade-in over 120ms from message.time instead of eased. It is dimmed
                // to 0.55 once the message is more than 6000ms old. For example, an age of 60ms
                // gives 0.5 × screenAlpha.
                float fade = Math.min(1f, age / 120f) * screenAlpha * (age > 6000L ? 0.55f : 1f);
                graphics.m_280056_(font, ">", x, yy, AdminTheme.alpha(0xFF3F9BF0, fade * 0.8f), false);
                // Draws the raw text on one line, without the wrapped body.
                graphics.m_280056_(font, message.text, x + 9, yy, AdminTheme.alpha(0xFF5A6878, fade), false);
                // Status rows sit 2px tighter than other messages: 11 + 8 - 2 = 17.
                return message.cachedHeight + GAP - 2;
            }
            case ACTION:
                // Passes the offset y and the enter-faded alpha, so the card animates like the
                // bubbles.
                return renderActionCard(graphics, message, font, x, yy, width, now, alpha);
            default:
                // Unknown kinds draw nothing but still consume LINE_H + GAP = 18px.
                return LINE_H + GAP;
        }
    }

    /** Draws the action card: bordered box, bullet task lines, status line. */
    private static int renderActionCard(GuiGraphics graphics, ChatMessage message, Font font, int x, int y, int width, long now, float alpha) {
        // A severity of 2 means failed and 1 means executed; any other value uses the pending
        // colour, icon and plain "ACTION" title.
        boolean failed = message.severity == 2;
        boolean success = message.severity == 1;
        int stateColor = failed ? 0xFFE2574C : success ? 0xFF53C463 : 0xFFE0A24A;
        // At least 150px wide, with double padding, and never wider than width - 4. For example, a
        // 100px body gives max(150, 124) = 150.
        int cardW = Math.min(width - 4, Math.max(150, bubbleWidth(message, font) + BUBBLE_PAD_X * 4));
        String title = failed ? "ACTION FAILED" : success ? "ACTION EXECUTED" : "ACTION";

        // card body + accent border, title bar in status color
        graphics.m_280509_(x, y, x + cardW, y + 15, AdminTheme.alpha(stateColor, alpha * 0.22f));
        // The border and accent stripe use cachedHeight, so the frame matches the height
        // computeHeight reserved.
        graphics.m_280637_(x, y, cardW, message.cachedHeight, AdminTheme.alpha(0xFF202C3A, alpha));
        graphics.m_280509_(x, y, x + 1, y + message.cachedHeight, AdminTheme.alpha(stateColor, alpha));
        AdminIcons.draw(graphics, failed ? AdminIcons.CROSS : success ? AdminIcons.CHECK : AdminIcons.GIVE, x + 5, y + 4, 1, AdminTheme.alpha(stateColor, alpha));
        graphics.m_280056_(font, title, x + 17, y + 4, AdminTheme.alpha(stateColor, alpha), false);

        // Header bar plus a 2px gap, matching the first two terms in computeHeight.
        int yy = y + 15 + 2;
        // The summary check only decides whether a block is drawn; the block's lines come from
        // wrappedBody, just as computeHeight counts them.
        if (message.actionSummary != null && !message.actionSummary.isEmpty()) {
            for (FormattedCharSequence l : message.wrappedBody) {
                graphics.m_280649_(font, l, x + BUBBLE_PAD_X + 1, yy, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
                yy += LINE_H;
            }
            yy += 2;
        }
        if (message.actionTarget != null && !message.actionTarget.isEmpty()) {
            graphics.m_280056_(font, "TARGET", x + BUBBLE_PAD_X + 1, yy, AdminTheme.alpha(0xFF5A6878, alpha), false);
            graphics.m_280056_(font, message.actionTarget, x + BUBBLE_PAD_X + 46, yy, AdminTheme.alpha(0xFF8A98A8, alpha), false);
            yy += LINE_H;
        }
        for (FormattedCharSequence l : message.wrappedActionLines) {
            // A 2x2 square bullet in the state colour, with the text indented to x + 14.
            graphics.m_280509_(x + BUBBLE_PAD_X + 1, yy + 3, x + BUBBLE_PAD_X + 3, yy + 5, AdminTheme.alpha(stateColor, alpha));
            graphics.m_280649_(font, l, x + 14, yy, AdminTheme.alpha(0xFF8A98A8, alpha), false);
            yy += LINE_H;
        }
        yy += 1;
        graphics.m_280509_(x + BUBBLE_PAD_X + 1, yy + 3, x + BUBBLE_PAD_X + 3, yy + 5, AdminTheme.alpha(stateColor, alpha));
        // Any severity other than 2 shows the authorized text, including the pending state.
        String status = failed ? "DENIED / FAILED" : "AUTHORIZED - EXECUTED";
        graphics.m_280056_(font, status, x + 14, yy, AdminTheme.alpha(stateColor, alpha), false);
        return message.cachedHeight + GAP;
    }

    /**
     * Returns the widest content line in pixels, or 0 when there is none. Action lines add their
     * 10px indent, and a target adds 52px for its label column.
     */
    private static int bubbleWidth(ChatMessage message, Font font) {
        int w = 0;
        for (FormattedCharSequence l : message.wrappedBody) w = Math.max(w, font.m_92724_(l));
        for (FormattedCharSequence l : message.wrappedActionLines) w = Math.max(w, font.m_92724_(l) + 10);
        if (message.actionTarget != null && !message.actionTarget.isEmpty()) w = Math.max(w, 52 + font.m_92895_(message.actionTarget));
        return w;
    }

    /** 10px AI avatar chip drawn from the 64x64 avatar texture, with a square frame. */
    private static void drawAvatarChip(GuiGraphics graphics, int x, int y, float alpha) {
        // texture is 64x64; drawn scaled down to 10x10
        graphics.m_280411_(AiAdminAvatarTexture.AVATAR, x, y, 10, 10, 0.0F, 0.0F, 64, 64, 64, 64);
        // Draws a 12x12 frame one pixel outside the 10x10 avatar.
        graphics.m_280637_(x - 1, y - 1, 12, 12, AdminTheme.alpha(0xFF3B536B, alpha));
    }

    /** Renders the in-chat "Thinking" indicator with a subtle pulsing dot cycle. */
    public static int renderThinking(GuiGraphics graphics, Font font, int x, int y, int width, long since, long now, float alpha) {
        // Fades in over 140ms from since, independent of any message time.
        float eased = AdminAnim.easeOutCubic(AdminAnim.progress(since, 140L, now));
        float a = eased * alpha;
        drawAvatarChip(graphics, x, y, a);
        graphics.m_280056_(font, "AI ADMINISTRATOR", x + 14, y + 1, AdminTheme.alpha(0xFF3F9BF0, a), false);
        graphics.m_280056_(font, "Thinking", x + 14, y + 11, AdminTheme.alpha(0xFF8A98A8, a), false);
        for (int i = 0; i < 3; i++) {
            // Each of the three dots reads its own phase of a 900ms cycle. That phase blends its
            // colour and lifts it by up to 2px.
            float p = AdminAnim.dotPhase(now, 900L, i, 3);
            int c = AdminTheme.lerpColor(0xFF5A6878, 0xFF3F9BF0, p);
            // Dots are 3px squares spaced 7px apart, starting 8px after the measured "Thinking"
            // text.
            int dx = x + 14 + font.m_92895_("Thinking") + 8 + i * 7;
            int dy = y + 11 + 3 - Math.round(p * 2);
            graphics.m_280509_(dx, dy, dx + 3, dy + 3, AdminTheme.alpha(c, a));
        }
        // 26 + 8 = 34px, in the same height-plus-gap form as render.
        return THINKING_H + GAP;
    }
}
