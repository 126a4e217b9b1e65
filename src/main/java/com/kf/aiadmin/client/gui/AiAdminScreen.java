/*
 * Builds and runs an admin console screen. m_7856_ works out a centred panel from the screen size,
 * stacking the footer, input bar, quick-action grid and conversation viewport from the bottom up,
 * then creates and registers the icon buttons, tiles, text field and send button. Each frame,
 * m_88315_ fades and slides the panel using AdminUiClock, then draws the header, conversation,
 * widgets, footer and finally tooltips, so tooltips sit on top. Requests from the input bar or the
 * tiles go through trySend and submitCommand, which echo them into AiAdminConversation and send
 * them either to client-side tools or to the server. The last seen conversation version and the
 * recall index and draft are static, so they outlive a single screen instance. Closing is
 * deferred: requestClose only starts the animation, and the render pass closes the screen once it
 * completes.
 */
package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.AiAdminClientTools;
import com.kf.aiadmin.client.AiAdminConversation;
import com.kf.aiadmin.client.gui.components.AdminActionButton;
import com.kf.aiadmin.client.gui.components.AdminAnim;
import com.kf.aiadmin.client.gui.components.AdminButton;
import com.kf.aiadmin.client.gui.components.AdminIconButton;
import com.kf.aiadmin.client.gui.components.AdminIcons;
import com.kf.aiadmin.client.gui.components.AdminPanel;
import com.kf.aiadmin.client.gui.components.AdminTextField;
import com.kf.aiadmin.client.gui.components.AdminTheme;
import com.kf.aiadmin.client.gui.components.AdminTooltip;
import com.kf.aiadmin.client.gui.components.AdminUiClock;
import com.kf.aiadmin.client.gui.components.ChatMessage;
import com.kf.aiadmin.client.gui.components.ChatMessageRenderer;
import com.kf.aiadmin.client.gui.components.ScrollRegion;
import com.kf.aiadmin.network.AiAdminNetwork;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Admin console screen: a window with an avatar and status header, a scrollable conversation,
 * quick-action tiles, an input bar and a footer showing the pipeline state. Animated status ring,
 * staggered button entrances and custom tooltips.
 */
public class AiAdminScreen extends Screen {

    private static final int MIN_CONV_LINES = 4;
    /**
     * Duration passed to AdminUiClock.closeProgress, both to fade the panel and to decide when
     * m_88315_ finally closes the screen.
     */
    private static final long CLOSE_ANIM_MS = 150;

    // layout
    private int panelX, panelY, panelW, panelH, headerH;
    /**
     * Conversation viewport rectangle, also used for the wheel and click hit tests and for the
     * bounds that bracket message drawing.
     */
    private int convX, convY, convW, convH;
    /**
     * quickY is the top of the tile grid; quickH includes 12 px of padding around the rows.
     */
    private int quickY, quickH;
    /**
     * inputH and footerH are fixed, while the other layout values are recomputed on every m_7856_
     * call.
     */
    private int inputY, inputH = 26, footerH = 16;

    private AdminTextField input;
    private AdminButton sendButton;
    private AdminIconButton settingsButton, clearButton, closeButton;
    /**
     * Kept separately from the registered widgets so renderTooltips can hit-test the tiles; it is
     * cleared before the grid is rebuilt so a repeated m_7856_ does not accumulate stale tiles.
     */
    private final List<AdminActionButton> quickButtons = new ArrayList<>();

    private final ScrollRegion scroll = new ScrollRegion();
    /**
     * Starts at -1 so the first renderConversation always recomputes the content height.
     */
    private static long lastSeenVersion = -1;

    private static final ArrayDeque<String> HISTORY = new ArrayDeque<>();
    /**
     * -1 means no recall is in progress; historyDraft holds what was typed before recall began and
     * is restored when stepping past either end.
     */
    private static int historyIndex = -1;
    private static String historyDraft = null;

    public AiAdminScreen() {
        super(Component.m_237113_("AI Admin Companion"));
    }

    @Override
    protected void m_7856_() {
        AdminUiClock.markOpen();
        AiAdminAvatarTexture.ensureLoaded();
        AiAdminConversation.ensureWelcome();

        // Example: f_96543_ 400 gives min(500, 384) = 384, which is kept; 280 gives 264, below
        // 300, so max(220, 272) = 272; 200 gives max(220, 192) = 220, wider than the screen, so
        // panelX becomes -10.
        panelW = Math.min(500, this.f_96543_ - 16);
        panelH = Math.min(320, this.f_96544_ - 12);
        if (panelW < 300) panelW = Math.max(220, this.f_96543_ - 8);
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = (this.f_96544_ - panelH) / 2;

        headerH = 44;

        // Both grid shapes hold the eight actions; quickH is 2*30+4+12 = 76 when wide and
        // 4*30+3*4+12 = 144 when narrow.
        boolean narrow = panelW < 380;
        int rows = narrow ? 4 : 2;
        int cols = narrow ? 2 : 4;
        int tileH = 30, gap = 4;
        quickH = rows * tileH + (rows - 1) * gap + 12;

        // Example with panelY 0 and panelH 320: inputY = 320-16-26-4 = 274, a wide grid gives
        // quickY = 198, convY = 50 and convH = max(40, 198-50-6) = 142; the 40 px floor applies
        // even when less space is left.
        inputY = panelY + panelH - footerH - inputH - 4;
        quickY = inputY - quickH;
        convX = panelX + 8;
        convY = panelY + headerH + 6;
        convW = panelW - 16;
        convH = Math.max(40, quickY - convY - 6);

        // Falls back to "Player" when f_96541_ or its f_91074_ is null; the name is inserted into
        // the tile command templates.
        String me = (this.f_96541_ != null && this.f_96541_.f_91074_ != null)
                ? this.f_96541_.f_91074_.m_36316_().getName() : "Player";

        // icon buttons in header (right)
        int iconSize = 18;
        // Icons are laid out right to left with 4 px gaps, so the three together span 3*18+2*4 =
        // 62 px from the panel's right inset.
        int iconY = panelY + (headerH - iconSize) / 2;
        int right = panelX + panelW - 8 - iconSize;
        closeButton = new AdminIconButton(right, iconY, iconSize, AdminIcons.CLOSE, "Close",
                btn -> requestClose());
        // Delays of 40, 50 and 60 make settings appear first and close last.
        closeButton.appearDelay(60).tooltip("Close console (Esc)");
        clearButton = new AdminIconButton(right - iconSize - 4, iconY, iconSize, AdminIcons.TRASH, "Clear",
                btn -> { AiAdminConversation.clear(); scroll.forceBottom(); });
        clearButton.appearDelay(50).tooltip("Clear conversation history");
        settingsButton = new AdminIconButton(right - 2 * (iconSize + 4), iconY, iconSize, AdminIcons.SETTINGS,
                "Settings", btn -> AiAdminClient.openSettings());
        settingsButton.appearDelay(40).tooltip("AI settings", "Providers, model, API key");
        m_142416_(settingsButton);
        m_142416_(clearButton);
        m_142416_(closeButton);

        // quick actions
        quickButtons.clear();
        // Each row holds the title, the subtitle, the command template and a mode; "send" submits
        // at once, while any other mode places the template in the input for editing. Rows are
        // matched by index with glyphs, and both arrays have eight entries.
        String[][] actions = {
                {"GIVE ITEM", "Add items", "give " + me + " minecraft:diamond 64", "fill"},
                {"TELEPORT", "Move a player", "teleport " + me + " 0 80 0", "fill"},
                {"GAME MODE", "Survival/creative", "gamemode " + me + " creative", "fill"},
                {"KICK", "Remove a player", "kick " + me + " reason", "fill"},
                {"BIOME INFO", "Current biome", "biome", "send"},
                {"LOCATION", "Coordinates", "where", "send"},
                {"MOD LIST", "Installed mods", "modlist", "send"},
                {"HELP", "All capabilities", "help", "send"}
        };
        String[][] glyphs = {AdminIcons.GIVE, AdminIcons.TELEPORT, AdminIcons.GAMEMODE, AdminIcons.KICK,
                AdminIcons.BIOME, AdminIcons.LOCATION, AdminIcons.MODS, AdminIcons.HELP};
        // Example: panelW 500 with 4 columns gives (500-16-12)/4 = 118 px per tile.
        int tileW = (panelW - 16 - (cols - 1) * gap) / cols;
        for (int i = 0; i < actions.length; i++) {
            // Row-major placement: i = 5 lands in column 1, row 1 with 4 columns, and in column 1,
            // row 2 with 2 columns.
            int col = i % cols, row = i / cols;
            int bx = panelX + 8 + col * (tileW + gap);
            int by = quickY + 8 + row * (tileH + gap);
            // Copied into locals so each tile's lambda captures its own mode and template.
            boolean autoSend = actions[i][3].equals("send");
            String template = actions[i][2];
            AdminActionButton tileButton = AdminActionButton.of(bx, by, tileW, tileH, glyphs[i],
                    actions[i][0], actions[i][1], btn -> {
                        if (autoSend) {
                            submitCommand(template);
                        } else {
                            // Reads the input field when the tile is clicked; the field is
                            // assigned further down in this same method, so it is set by then.
                            input.m_94144_(template);
                            input.m_93692_(true);
                        }
                    });
            // The delay grows with the tile index, so tiles enter one after another.
            tileButton.appearDelay(AdminButton.stagger(i, 70));
            tileButton.tooltip(actions[i][0], autoSend ? "Runs: " + template : "Fills input: " + template);
            quickButtons.add(tileButton);
            m_142416_(tileButton);
        }

        // input + send
        int sendW = 64;
        // A re-init (for example after a resize) keeps what was typed.
        String typed = input == null ? "" : input.m_94155_();
        // The field's width leaves room for the send button plus 6 px, and its height is inputH -
        // 6 = 20.
        input = new AdminTextField(this.f_96547_, panelX + 8, inputY, panelW - 16 - sendW - 6, inputH - 6,
                "Type a request...");
        input.m_94199_(512);
        input.m_94144_(typed);
        input.m_93692_(true);
        m_142416_(input);

        // (26-6-20)/2 is 0, so the button's top lines up with inputY, level with the 20 px text
        // field.
        sendButton = new AdminButton(panelX + panelW - 8 - sendW, inputY + (inputH - 6 - 20) / 2,
                sendW, 20, AdminIcons.SEND, "SEND", null, btn -> trySend());
        sendButton.appearDelay(120);
        sendButton.tooltip("Send request (Enter)");
        m_142416_(sendButton);

        // conversation scroller
        scroll.setViewport(convX, convY, convW, convH);
        // Sizing the content from the current messages and forcing the bottom means the newest
        // messages are in view on open.
        scroll.setContentH(computeContentHeight());
        scroll.forceBottom();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // One timestamp per frame keeps every animation drawn in that frame in step.
        long now = AdminAnim.now();
        AiAdminConversation.tickAutoRevert();

        // finish the close animation by actually closing
        if (AdminUiClock.isClosing() && AdminUiClock.closeProgress(CLOSE_ANIM_MS) >= 1f) {
            this.f_96541_.m_91152_(null);
            return;
        }

        super.m_280273_(g); // background dim

        // openT eases up over 230 ms and closeT falls toward 0 while closing; their product fades
        // everything. The slide is 10 px at openT 0 and 5 px at 0.5, but only the window, header
        // and footer use py, while the conversation and widgets stay at their laid-out positions.
        float openT = AdminAnim.easeOutCubic(AdminAnim.progress(AdminUiClock.openMs(), 230, now));
        float closeT = 1.0f - AdminUiClock.closeProgress(CLOSE_ANIM_MS);
        float a = openT * closeT;
        int slide = Math.round((1f - openT) * 10f);
        int py = panelY + slide;

        AdminPanel.window(g, panelX, py, panelW, panelH, a);
        AdminPanel.header(g, panelX, py, panelW, headerH, a);
        renderHeader(g, py, mouseX, mouseY, now, a);

        AdminPanel.section(g, convX, convY, convW, convH, a);
        renderConversation(g, now, a);

        // Registered widgets are drawn over the conversation; the footer and tooltips follow so
        // tooltips end up topmost.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        renderFooter(g, py, now, a);
        renderTooltips(g, mouseX, mouseY, a);
    }

    private void renderHeader(GuiGraphics g, int py, int mouseX, int mouseY, long now, float a) {
        // With headerH 44 the 30 px avatar sits 7 px below py, and the ring is drawn 1 px outside
        // it.
        int ax = panelX + 10, ay = py + (headerH - 30) / 2;
        AiAdminConversation.UiStatus status = AiAdminConversation.status();
        // The footer and trySend test the same busy statuses, so all three must be kept in line
        // when statuses change.
        boolean busy = status == AiAdminConversation.UiStatus.THINKING
                || status == AiAdminConversation.UiStatus.EXECUTING
                || status == AiAdminConversation.UiStatus.VALIDATING;
        float pulse = busy ? AdminAnim.pulse(now, 1000) : 0f;
        int ringColor = statusColor(status);
        // While busy, the ring's alpha is 150 + 100*pulse; otherwise it is 255. It is then scaled
        // by the panel alpha a.
        int ringAlpha = busy ? (int) (150 + 100 * pulse) : 255;

        // avatar with animated status ring
        g.m_280411_(AiAdminAvatarTexture.AVATAR, ax, ay, 30, 30, 0, 0, 64, 64, 64, 64);
        g.m_280637_(ax - 1, ay - 1, 32, 32, AdminTheme.alpha(ringColor, a * ringAlpha / 255f));

        int textX = ax + 40;
        g.m_280056_(this.f_96547_, "AI ", textX, py + 9, AdminTheme.alpha(0xFF3F9BF0, a), false);
        // The second word starts at the pixel width of "AI ", so the two colours join seamlessly.
        g.m_280056_(this.f_96547_, "ADMINISTRATOR",
                textX + this.f_96547_.m_92895_("AI "), py + 9, AdminTheme.alpha(0xFFE8EEF5, a), false);
        g.m_280056_(this.f_96547_, "SERVER MANAGEMENT CONSOLE", textX, py + 20,
                AdminTheme.alpha(0xFF5A6878, a), false);
        AdminPanel.titleAccent(g, textX, py + 31, a);

        // animated status badge (left of icon buttons)
        int statusRight = panelX + panelW - 8 - 66 - 10;
        String label = statusLabel(status);
        int labelW = this.f_96547_.m_92895_(label);
        // The 4 px dot sits 10 px left of the label's start, leaving a 6 px gap.
        int dotX = statusRight - labelW - 10, dotY = py + headerH / 2 - 1;
        int dotColor = AdminTheme.alpha(ringColor, a * (busy ? (int) (170 + 80 * pulse) : 255) / 255f);
        g.m_280509_(dotX, dotY, dotX + 4, dotY + 4, dotColor);
        if (busy) g.m_280637_(dotX - 1, dotY - 1, 6, 6, AdminTheme.alpha(ringColor, a * 0.35f));
        g.m_280056_(this.f_96547_, label, statusRight - labelW, py + headerH / 2 - 4,
                AdminTheme.alpha(0xFF8A98A8, a), false);
    }

    private void renderConversation(GuiGraphics g, long now, float a) {
        scroll.update();
        // The content height is rebuilt only when the conversation version changes; stickyBottom
        // keeps a view that was at the bottom pinned to the newest message.
        if (AiAdminConversation.version() != lastSeenVersion) {
            lastSeenVersion = AiAdminConversation.version();
            scroll.setContentH(computeContentHeight());
            if (scroll.stickyBottom) scroll.forceBottom();
        }
        // This call and the one after the loop bracket all message drawing with the viewport
        // rectangle, inset by 1 px.
        g.m_280588_(convX + 1, convY + 1, convX + convW - 1, convY + convH - 1);
        // contentW must equal the width used in computeContentHeight, or the measured and drawn
        // heights would disagree.
        int contentX = convX + 5, contentW = convW - 14;
        // Content starts 3 px below the viewport top and moves up by the scroll offset.
        int y = convY + 3 - (int) scroll.scroll;
        for (ChatMessage message : AiAdminConversation.messages()) {
            int h = ChatMessageRenderer.height(message, this.f_96547_, contentW);
            // Every message is measured so y stays correct, but only those overlapping the
            // viewport are drawn.
            if (y + h >= convY && y <= convY + convH) {
                ChatMessageRenderer.render(g, message, this.f_96547_, contentX, y, contentW, now, a);
            }
            y += h + ChatMessageRenderer.GAP;
        }
        if (AiAdminConversation.isAwaitingAi()) {
            // The thinking row is drawn where the next message would start.
            ChatMessageRenderer.renderThinking(g, this.f_96547_, contentX, y, contentW,
                    AiAdminConversation.awaitingSinceMs(), now, a);
            // While awaiting a reply, the thinking row and its gap are added every frame to make
            // room below the last message.
            scroll.setContentH(computeContentHeight() + ChatMessageRenderer.THINKING_H + ChatMessageRenderer.GAP);
        }
        g.m_280618_();
        scroll.renderScrollbar(g, a);
    }

    private void renderFooter(GuiGraphics g, int py, long now, float a) {
        int fy = py + panelH - footerH;
        AdminPanel.separator(g, panelX + 6, panelX + panelW - 6, fy - 3, a);

        String stage = AiAdminConversation.pipelineStage();
        String detail = AiAdminConversation.pipelineDetail();
        String left = "STATE: " + stage;
        // The detail is appended only when the combined text stays narrower than half the panel;
        // otherwise only the stage is shown.
        if (!detail.isEmpty() && this.f_96547_.m_92895_(left + "  " + detail) < panelW / 2) {
            left = left + "  " + detail;
        }
        boolean busy = AiAdminConversation.status() == AiAdminConversation.UiStatus.VALIDATING
                || AiAdminConversation.status() == AiAdminConversation.UiStatus.THINKING
                || AiAdminConversation.status() == AiAdminConversation.UiStatus.EXECUTING;
        int leftColor = busy ? 0xFFE0A24A : 0xFF5A6878;
        g.m_280056_(this.f_96547_, left, panelX + 8, fy + 4, AdminTheme.alpha(leftColor, a), false);

        String right = keybindHint() + " / AIADMIN INTERACT - OP-2 REQUIRED - SERVER AUTHORITATIVE";
        int rightW = this.f_96547_.m_92895_(right);
        // When the full right text and the left text cannot fit with 20 px between them, the right
        // side drops to the short form.
        if (rightW + this.f_96547_.m_92895_(left) + 20 > panelW) {
            right = keybindHint() + " / AIADMIN INTERACT";
            rightW = this.f_96547_.m_92895_(right);
        }
        g.m_280056_(this.f_96547_, right, panelX + panelW - 8 - rightW, fy + 4,
                AdminTheme.alpha(0xFF5A6878, a), false);
    }

    private String keybindHint() {
        String key = AiAdminClient.keybindName();
        // An empty key name shows "TOGGLE"; Locale.ROOT keeps upper-casing independent of the
        // user's locale.
        return key.isEmpty() ? "TOGGLE" : key.toUpperCase(Locale.ROOT);
    }

    private void renderTooltips(GuiGraphics g, int mouseX, int mouseY, float a) {
        // No tooltips are drawn during the close animation.
        if (AdminUiClock.isClosing()) return;
        if (sendButton != null && sendButton.hasTooltip() && sendButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, this.f_96547_, sendButton.tooltipLines(), mouseX, mouseY,
                    this.f_96543_, this.f_96544_, a);
        }
        // The first hovered tile draws its tooltip and returns, so the icon buttons are not
        // checked in that case.
        for (AdminActionButton button : quickButtons) {
            if (button.hasTooltip() && button.contains(mouseX, mouseY)) {
                AdminTooltip.render(g, this.f_96547_, button.tooltipLines(), mouseX, mouseY,
                        this.f_96543_, this.f_96544_, a);
                return;
            }
        }
        // At most one icon tooltip is drawn, checked in the order settings, clear, close; unlike
        // the other checks, hasTooltip is not consulted here.
        if (settingsButton != null && settingsButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, this.f_96547_, settingsButton.tooltipLines(), mouseX, mouseY,
                    this.f_96543_, this.f_96544_, a);
        } else if (clearButton != null && clearButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, this.f_96547_, clearButton.tooltipLines(), mouseX, mouseY,
                    this.f_96543_, this.f_96544_, a);
        } else if (closeButton != null && closeButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, this.f_96547_, closeButton.tooltipLines(), mouseX, mouseY,
                    this.f_96543_, this.f_96544_, a);
        }
    }

    private int computeContentHeight() {
        // Example: messages of height 20 and 30 with GAP g give 50+2g, which is returned as 50+g.
        int contentW = convW - 14;
        int total = 0;
        for (ChatMessage message : AiAdminConversation.messages()) {
            total += ChatMessageRenderer.height(message, this.f_96547_, contentW) + ChatMessageRenderer.GAP;
        }
        // Each message adds its height plus the gap. The trailing gap is removed here, and an
        // empty conversation gives 0 instead of -GAP.
        return Math.max(0, total - ChatMessageRenderer.GAP);
    }

    private int statusColor(AiAdminConversation.UiStatus status) {
        // The switch expression covers every constant with no default, so adding a UiStatus
        // constant will not compile until this switch and statusLabel handle it.
        return switch (status) {
            case READY, OFFLINE -> 0xFF53C463;
            case VALIDATING -> 0xFFE0A24A;
            case THINKING -> 0xFF3F9BF0;
            case EXECUTING -> 0xFFE0A24A;
            case SUCCESS -> 0xFF53C463;
            case ERROR -> 0xFFE2574C;
        };
    }

    private String statusLabel(AiAdminConversation.UiStatus status) {
        return switch (status) {
            case READY -> "READY";
            case OFFLINE -> "OFFLINE";
            case VALIDATING -> "VALIDATING";
            case THINKING -> "THINKING";
            case EXECUTING -> "EXECUTING";
            case SUCCESS -> "SUCCESS";
            case ERROR -> "ERROR";
        };
    }

    private void trySend() {
        String text = input.m_94155_();
        // Blank input is ignored and left in place.
        if (text == null || text.trim().isEmpty()) return;
        // While a request is pending, the input is kept as is and only a system note is added.
        if (AiAdminConversation.isAwaitingAi()
                || AiAdminConversation.status() == AiAdminConversation.UiStatus.VALIDATING
                || AiAdminConversation.status() == AiAdminConversation.UiStatus.EXECUTING) {
            AiAdminConversation.addSystem("A request is already in flight - the server will report its result here.");
            return;
        }
        // The text is trimmed before it is submitted, and the field is cleared only after
        // submission.
        submitCommand(text.trim());
        input.m_94144_("");
        // A sent input ends any recall: the next Up starts again from the newest entry.
        historyIndex = -1;
        historyDraft = null;
    }

    /**
     * Routes a command either to the SERVER (normal flow) or to a CLIENT-ONLY tool
     * (resource packs / shaders) that operates on this machine's client instance. Typed input and
     * quick-action buttons both echo the command.
     */
    private void submitCommand(String text) {
        // Tiles in "send" mode call this directly and so skip the in-flight check in trySend.
        if (text == null || text.isBlank()) return;
        text = text.trim();
        AiAdminConversation.addUser(text);
        String lower = text.toLowerCase(Locale.ROOT);
        // Matching is case-insensitive; "pack" must be the whole text or be followed by a space or
        // tab, while "resourcepack" and "shader" match as prefixes.
        boolean clientTool = lower.startsWith("pack ") || lower.startsWith("pack\t") || lower.equals("pack")
                || lower.startsWith("resourcepack") || lower.startsWith("shader");
        if (clientTool) {
            String verb = lower.startsWith("shader") ? "shader"
                    : lower.startsWith("resourcepack") ? "resourcepack" : "pack";
            // The arguments are cut from the original text, so their case is kept; for example,
            // "Shader Off" gives verb "shader" and argText "Off".
            String argText = text.substring(verb.length()).trim();
            AiAdminConversation.onStatusUpdate((byte) 5, "Client-side tool: " + verb);
            // The tool result is handed to f_96541_.execute rather than applied in the callback
            // itself, and only then reaches onResponse.
            AiAdminClientTools.handle(verb, argText, result ->
                    f_96541_.execute(() -> AiAdminConversation.onResponse(result)));
        } else {
            AiAdminNetwork.sendCommandRequest(text);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape starts the close animation instead of closing at once, and returning true keeps
        // super from handling the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            requestClose();
            return true;
        }
        // Enter, keypad Enter, Up and Down are taken only while input.m_93696_() is true;
        // otherwise they fall through to super.
        if (input != null && input.m_93696_()) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                trySend();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DOWN) { recallHistory(1); return true; }
            if (keyCode == GLFW.GLFW_KEY_UP) { recallHistory(-1); return true; }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void recallHistory(int direction) {
        List<String> history = AiAdminConversation.inputHistorySnapshot();
        if (history.isEmpty()) return;
        // Example with history [a, b, c]: Up from idle saves the draft and shows c, further Ups
        // show b then a, and one more Up reaches -1 and restores the draft.
        if (historyIndex == -1 && direction < 0) {
            historyIndex = history.size() - 1;
            historyDraft = input.m_94155_();
        } else {
            historyIndex += (direction < 0 ? -1 : 1);
            // Down past the newest entry wraps to -1 and restores the draft; the clamp keeps the
            // index from dropping below -1.
            if (historyIndex >= history.size()) historyIndex = -1;
            if (historyIndex < -1) historyIndex = -1;
        }
        if (historyIndex >= 0) {
            input.m_94144_(history.get(historyIndex));
        } else if (historyDraft != null) {
            input.m_94144_(historyDraft);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A wheel event inside the viewport is consumed and never reaches the widgets.
        if (mouseX >= convX && mouseX <= convX + convW && mouseY >= convY && mouseY <= convY + convH) {
            scroll.wheel(delta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The scroller sees the click first, so a scrollbar grab is not also handled by widgets.
        if (scroll.mouseClicked(mouseX, mouseY, button)) return true;
        // Clicks outside the conversation call input.m_93692_(false) before passing on; clicks
        // inside leave the input as it is.
        if (!(mouseX >= convX && mouseX <= convX + convW && mouseY >= convY && mouseY <= convY + convH)) {
            if (input != null) input.m_93692_(false);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag and release go to the scroller first, so a scrollbar drag ends where it began.
        if (scroll.mouseDragged(mouseX, mouseY)) return true;
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (scroll.mouseReleased(mouseX, mouseY, button)) return true;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (input != null) input.m_94120_();
    }

    private void requestClose() {
        // Only records the start time; m_88315_ finishes the close once CLOSE_ANIM_MS has elapsed.
        AdminUiClock.markCloseStart();
    }

    @Override
    public void m_7379_() {
        // Replaces the screen through m_91152_(null) directly, without the animation that
        // requestClose starts.
        f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_7043_() {
        return false; // do not pause the single-player game
    }
}
