/*
 * Holds one chat-log entry: a fixed kind, sender, text and creation time from the animation clock,
 * plus optional action details. The public layout fields are mutable caches that start unset
 * (width -1, empty wrapped lists) and are not filled by this class.
 */
package com.kf.aiadmin.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public final class ChatMessage {
    public enum Kind {
        USER, AI, SYSTEM, SUCCESS, ERROR, ACTION, STATUS
    }

    public final Kind kind;
    public final String sender;
    public final String text;
    public final long time;
    public final String actionType;
    public final String actionTarget;
    public final String actionSummary;
    public final byte severity;
    public final List<String> actionLines;
    public int layoutWidth = -1;
    public int cachedHeight;
    public List<FormattedCharSequence> wrappedBody = new ArrayList<>();
    public List<FormattedCharSequence> wrappedActionLines = new ArrayList<>();

    public ChatMessage(Kind kind, String sender, String text) {
        // Plain messages carry null action fields, severity 0 and an empty action list.
        this(kind, sender, text, null, null, null, (byte) 0, null);
    }

    public ChatMessage(Kind kind, String sender, String text, String actionType, String actionTarget, String actionSummary,
            byte severity, List<String> actionLines) {
        this.kind = kind;
        this.sender = sender;
        this.text = text;
        this.time = AdminAnim.now();
        this.actionType = actionType;
        this.actionTarget = actionTarget;
        this.actionSummary = actionSummary;
        this.severity = severity;
        // Copies the caller's list so later changes to it don't alter the message; null becomes an
        // empty list.
        this.actionLines = actionLines == null ? new ArrayList<>() : new ArrayList<>(actionLines);
    }

    public boolean isAction() {
        return kind == Kind.ACTION;
    }
}
