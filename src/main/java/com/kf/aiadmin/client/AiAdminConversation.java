package com.kf.aiadmin.client;

import com.kf.aiadmin.client.gui.components.AdminAnim;
import com.kf.aiadmin.client.gui.components.ChatMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The console's conversation on this client: the chat, the pipeline state shown in the header and
 * footer, and the inputs sent so far. Used on the client thread only.
 */
public final class AiAdminConversation {

    public enum UiStatus { READY, OFFLINE, VALIDATING, THINKING, EXECUTING, SUCCESS, ERROR }

    private static final int MAX_MESSAGES = 200;
    private static final int MAX_HISTORY = 50;
    /** SUCCESS, ERROR and OFFLINE go back to READY this long after they were set. */
    private static final long REVERT_MS = 4000L;

    // Indexed by the stage byte of the status packet (DESIGN "Pipeline stages").
    private static final UiStatus[] STAGE_STATUS = {UiStatus.READY, UiStatus.VALIDATING, UiStatus.THINKING,
            UiStatus.EXECUTING, UiStatus.SUCCESS, UiStatus.EXECUTING, UiStatus.ERROR, UiStatus.OFFLINE};
    private static final String[] STAGE_LABEL = {"IDLE", "VALIDATING", "WAITING FOR AI", "EXECUTING", "DONE",
            "CLIENT TOOL", "FAILED", "AI UNREACHABLE"};
    private static final String[] STAGE_NOTE = {"", "Validating request...", "Waiting for the AI...", "Executing...",
            "Done.", "Running client-side tool...", "Request failed.", "AI provider unreachable."};

    private static final List<ChatMessage> MESSAGES = new ArrayList<>();
    private static final List<String> HISTORY = new ArrayList<>();
    private static long version;
    private static boolean welcomed;

    private static UiStatus status = UiStatus.READY;
    private static long statusSinceMs;
    private static int stage;
    private static String detail = "";

    private static boolean awaiting;
    private static long awaitingSinceMs;

    private AiAdminConversation() {
    }

    /** Greets once per game session, on the first open of the console. */
    public static void ensureWelcome() {
        if (welcomed) return;
        welcomed = true;
        add(new ChatMessage(ChatMessage.Kind.AI, "AI", "Hello! I am your AI administrator. Ask in plain words or"
                + " pick a quick action below; type help for the commands I run directly, pack or shader for"
                + " this client's resource and shader packs."));
    }

    public static List<ChatMessage> messages() {
        return Collections.unmodifiableList(MESSAGES);
    }

    public static long version() {
        return version;
    }

    /** Empties the chat; the pipeline state and the input history stay. */
    public static void clear() {
        MESSAGES.clear();
        version++;
    }

    /** Echoes a request as it is sent, remembers it for Up/Down and starts awaiting its outcome. */
    public static void addUser(String text) {
        add(new ChatMessage(ChatMessage.Kind.USER, "You", text));
        if (HISTORY.isEmpty() || !HISTORY.get(HISTORY.size() - 1).equals(text)) {
            HISTORY.add(text);
            if (HISTORY.size() > MAX_HISTORY) HISTORY.remove(0);
        }
        if (!awaiting) awaitingSinceMs = AdminAnim.now();
        awaiting = true;
    }

    public static void addSystem(String text) {
        add(new ChatMessage(ChatMessage.Kind.SYSTEM, "System", text));
    }

    /** A reply (server `response` or a client tool's answer): ends the wait. */
    public static void onResponse(String message) {
        String text = message == null || message.isBlank() ? "(empty reply)" : message;
        boolean clientTool = stage == 5;
        awaiting = false;
        if (!repeatsSinceLastUser(text)) add(new ChatMessage(ChatMessage.Kind.AI, "AI", text));
        // Client tools report no final stage: their answer completes them.
        if (clientTool) setStage(4, "");
    }

    /**
     * Maps a pipeline stage to the status and footer label. Busy stages add a status row; 4 adds a
     * SUCCESS row when it has a detail; 6 and 7 add an ERROR row. 0, 4, 6 and 7 end the wait.
     * Unknown stages are ignored.
     */
    public static void onStatusUpdate(byte stageByte, String stageDetail) {
        int s = stageByte;
        if (s < 0 || s >= STAGE_STATUS.length) return;
        String d = stageDetail == null ? "" : stageDetail.trim();
        setStage(s, d);
        UiStatus st = STAGE_STATUS[s];
        if (st == UiStatus.SUCCESS || st == UiStatus.ERROR || st == UiStatus.OFFLINE || st == UiStatus.READY) {
            awaiting = false;
        }
        if (s == 0) return;
        String text = d.isEmpty() ? STAGE_NOTE[s] : d;
        if (st == UiStatus.SUCCESS) {
            if (!d.isEmpty() && !repeatsSinceLastUser(d)) add(new ChatMessage(ChatMessage.Kind.SUCCESS, "AI", d));
        } else if (st == UiStatus.ERROR || st == UiStatus.OFFLINE) {
            if (!repeatsSinceLastUser(text)) add(new ChatMessage(ChatMessage.Kind.ERROR, "AI", text));
        } else if (MESSAGES.isEmpty() || MESSAGES.get(MESSAGES.size() - 1).kind != ChatMessage.Kind.STATUS
                || !MESSAGES.get(MESSAGES.size() - 1).text.equals(text)) {
            add(new ChatMessage(ChatMessage.Kind.STATUS, "AI", text));
        }
    }

    /** An executed or refused action; {@code detail} holds one task per line. */
    public static void onActionResult(String type, String target, String summary, byte severity, String detail) {
        List<String> lines = detail == null || detail.isEmpty() ? List.of() : Arrays.asList(detail.split("\n"));
        add(new ChatMessage(ChatMessage.Kind.ACTION, "AI", summary == null ? "" : summary,
                type, target, summary, severity, lines));
    }

    public static UiStatus status() {
        return status;
    }

    /** True from sending a request until its reply or its final stage arrives. */
    public static boolean isAwaitingAi() {
        return awaiting;
    }

    public static long awaitingSinceMs() {
        return awaitingSinceMs;
    }

    /** The footer label of the last stage. */
    public static String pipelineStage() {
        return STAGE_LABEL[stage];
    }

    public static String pipelineDetail() {
        return detail;
    }

    /** Called every frame: back to READY a few seconds after an outcome. */
    public static void tickAutoRevert() {
        if ((status == UiStatus.SUCCESS || status == UiStatus.ERROR || status == UiStatus.OFFLINE)
                && AdminAnim.now() - statusSinceMs >= REVERT_MS) {
            setStage(0, "");
        }
    }

    /** The sent inputs, oldest first. */
    public static List<String> inputHistorySnapshot() {
        return new ArrayList<>(HISTORY);
    }

    private static void setStage(int s, String d) {
        stage = s;
        detail = d;
        status = STAGE_STATUS[s];
        statusSinceMs = AdminAnim.now();
        version++;
    }

    private static void add(ChatMessage message) {
        MESSAGES.add(message);
        if (MESSAGES.size() > MAX_MESSAGES) MESSAGES.remove(0);
        version++;
    }

    /** Whether a message after the last USER one already says this. */
    private static boolean repeatsSinceLastUser(String text) {
        for (int i = MESSAGES.size() - 1; i >= 0 && MESSAGES.get(i).kind != ChatMessage.Kind.USER; i--) {
            if (text.equals(MESSAGES.get(i).text)) return true;
        }
        return false;
    }
}
