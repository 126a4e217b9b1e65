/*
 * Shows a centred, fading settings panel for an AI provider, model, API key, endpoint and system
 * prompt, and sends edits to the server through AiAdminNetwork. The layout method builds every row
 * widget at a fixed unscrolled y, and each frame the render method shifts those widgets by the
 * ScrollRegion offset and hides any that are not wholly inside the viewport. Server replies arrive
 * through onSettingsData and onTestResult. These update the shared fields provider, hasApiKey,
 * testState and testStatus, which render reads to draw the header key state, the footer status
 * line and the test button label. Escape only starts a close animation, and render closes the
 * screen once it completes.
 */
package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.admin.AiProvider;
import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.gui.components.AdminAnim;
import com.kf.aiadmin.client.gui.components.AdminButton;
import com.kf.aiadmin.client.gui.components.AdminIconButton;
import com.kf.aiadmin.client.gui.components.AdminIcons;
import com.kf.aiadmin.client.gui.components.AdminPanel;
import com.kf.aiadmin.client.gui.components.AdminTextField;
import com.kf.aiadmin.client.gui.components.AdminTheme;
import com.kf.aiadmin.client.gui.components.AdminTooltip;
import com.kf.aiadmin.client.gui.components.AdminUiClock;
import com.kf.aiadmin.client.gui.components.ScrollRegion;
import com.kf.aiadmin.network.AiAdminNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * AI Admin - Settings. An animated scrolling configuration panel for the
 * model, API key, endpoint and system prompt, with a live "Test AI" status
 * row. The API key is never sent back to the client: we display its state
 * ("KEY CONFIGURED" / saved-key test) and leave the field blank on reload.
 */
public class AiAdminSettingsScreen extends Screen {

    /**
     * Length of the close fade in milliseconds. Render uses it both for the alpha fade and to
     * decide when to close the screen.
     */
    private static final long CLOSE_ANIM_MS = 140L;

    /**
     * Drives the test button label, the footer colour and the three-dot indicator. SUCCESS and
     * FAILED fall back to IDLE four seconds after testFinishedAt.
     */
    private enum TestState { IDLE, TESTING, SUCCESS, FAILED }

    // Panel geometry.
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int headerH = 32;
    private int footerH = 18;
    private int contentX;
    private int contentY;
    private int contentW;
    private int rowsH;

    private AiProvider provider = AiProvider.GEMINI;
    private boolean hasApiKey;
    private boolean loadedFromServer;
    private String testStatus = "";
    private TestState testState = TestState.IDLE;
    private long testFinishedAt;

    // Fields.
    private AdminTextField modelBox;
    private AdminTextField keyBox;
    private AdminTextField baseUrlBox;
    private AdminTextField systemPromptBox;

    // Buttons.
    private AdminButton providerPrev;
    private AdminButton providerNext;
    private AdminButton modelCycle;
    private AdminButton testButton;
    private AdminButton saveButton;
    private AdminIconButton backButton;
    private AdminIconButton maskToggle;

    private boolean maskKey = true;

    private final ScrollRegion scroll = new ScrollRegion();
    private final List<PositionedWidget> positionedWidgets = new ArrayList<>();
    /**
     * Integer.MIN_VALUE is never a real offset, so the first applyScrollToWidgets call after a
     * layout always repositions every widget.
     */
    private int appliedScrollOffset = Integer.MIN_VALUE;
    private static final int LABEL_W = 92;

    /**
     * Pairs a widget with its unscrolled y from buildRows, so scrolling can always be recomputed
     * from that base instead of accumulating shifts.
     */
    private static final class PositionedWidget {
        final AbstractWidget widget;
        final int baseY;
        PositionedWidget(AbstractWidget widget, int baseY) { this.widget = widget; this.baseY = baseY; }
    }

    public AiAdminSettingsScreen() {
        super(Component.m_237113_("AI Admin - Settings"));
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void m_7856_() {
        // Rebuilds the whole panel for the current screen size. For example, a width of 400 gives
        // panelW = min(470, 384) = 384 and panelX = (400 - 384) / 2 = 8. The sentinel and list are
        // reset first so no widget from an earlier layout keeps being repositioned.
        AdminUiClock.markOpen();
        appliedScrollOffset = Integer.MIN_VALUE;
        positionedWidgets.clear();
        panelW = Math.min(470, this.f_96543_ - 16);
        panelH = Math.min(252, this.f_96544_ - 12);
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = (this.f_96544_ - panelH) / 2;
        contentX = panelX + 10;
        contentY = panelY + headerH + 8;
        contentW = panelW - 20;

        backButton = new AdminIconButton(panelX + panelW - 8 - 18, panelY + (headerH - 18) / 2, 18,
                AdminIcons.CLOSE, "Back",
                b -> AiAdminClient.openGui());
        backButton.appearDelay(30L).tooltip("Back to console (Esc)");
        m_142416_(backButton);

        // buildRows creates the widgets added below. It must run first, or these calls would add
        // null fields. A re-init builds new fields, so what was loaded or typed is carried over.
        AdminTextField[] old = {modelBox, keyBox, baseUrlBox, systemPromptBox};
        buildRows();
        AdminTextField[] rebuilt = {modelBox, keyBox, baseUrlBox, systemPromptBox};
        // Copies text field by field in the fixed order model, key, endpoint, prompt. Both arrays
        // must list the fields in that same order. On the first layout every old entry is null, so
        // nothing is copied.
        for (int i = 0; i < old.length; i++) if (old[i] != null) rebuilt[i].m_94144_(old[i].m_94155_());
        // Keeps the unmasked state across a re-layout, because buildRows always creates the key
        // field masked.
        if (!maskKey) keyBox.m_94149_(null);
        m_142416_(providerPrev);
        m_142416_(providerNext);
        m_142416_(modelBox);
        m_142416_(modelCycle);
        m_142416_(keyBox);
        m_142416_(maskToggle);
        m_142416_(baseUrlBox);
        m_142416_(systemPromptBox);
        m_142416_(testButton);
        m_142416_(saveButton);

        // Viewport height is whatever remains after the header, the footer and 14 px of padding,
        // but never less than 40. A 252-high panel gives 188 px, which holds the 186 px of rows
        // without scrolling. A 188-high panel gives 124 px, so those rows scroll.
        int viewH = Math.max(40, panelH - headerH - footerH - 14);
        scroll.setViewport(panelX + 4, contentY, panelW - 8, viewH);
        scroll.setContentH(rowsH);
        // After forceBottom, the assignments below set the target, the position and the sticky
        // flag so that a fresh layout starts at the top.
        scroll.forceBottom();
        scroll.target = 0;
        scroll.scroll = 0;
        scroll.stickyBottom = false;
    }

    /**
     * Creates each row widget at its unscrolled y, starting from contentY. Inputs sit to the right
     * of a 92 px label column. Spacing is 26 px per row, with 28 after the prompt and test rows.
     * renderRowLabels repeats these same steps, so changing a gap here means changing it there
     * too.
     */
    private void buildRows() {
        int fieldX = contentX + LABEL_W;
        int fieldW = contentW - LABEL_W;
        int y = contentY;
        int cycleW = 54;
        int toggleW = 22;

        // Row 1: provider cycler.
        providerPrev = new AdminButton(contentX, y, 18, 20, null, "<", null, b -> cycleProvider(-1));
        providerPrev.tooltip("Previous provider");
        providerNext = new AdminButton(contentX + contentW - 18, y, 18, 20, null, ">", null, b -> cycleProvider(1));
        providerNext.tooltip("Next provider");
        register(providerPrev, y);
        register(providerNext, y);
        y += 26;

        // Row 2: model + cycle preset.
        modelBox = new AdminTextField(f_96547_, fieldX, y, fieldW - cycleW - 6, 20, "model id, e.g. gemini-2.5-flash");
        modelBox.m_94199_(128);
        modelCycle = new AdminButton(contentX + contentW - cycleW, y, cycleW, 20, null, "CYCLE", null,
                b -> cycleModel());
        modelCycle.tooltip("Cycle presets", "for the selected provider");
        register(modelBox, y);
        register(modelCycle, y);
        y += 26;

        // Row 3: API key + mask toggle.
        keyBox = new AdminTextField(f_96547_, fieldX, y, fieldW - toggleW - 6, 20, "");
        keyBox.m_94199_(256);
        keyBox.maskInput();
        maskToggle = new AdminIconButton(contentX + contentW - toggleW, y, 20, AdminIcons.KEY, "Key",
                b -> toggleKeyMask());
        maskToggle.tooltip("Toggle masking", "The full key is never displayed");
        register(keyBox, y);
        register(maskToggle, y);
        y += 26;

        // Row 4: endpoint.
        baseUrlBox = new AdminTextField(f_96547_, fieldX, y, fieldW, 20, "https://api.example.com/v1");
        baseUrlBox.m_94199_(512);
        register(baseUrlBox, y);
        y += 26;

        // Row 5: system prompt.
        systemPromptBox = new AdminTextField(f_96547_, fieldX, y, fieldW, 20, "custom system prompt (optional)");
        systemPromptBox.m_94199_(1024);
        register(systemPromptBox, y);
        y += 28;

        // Row 6: Test button.
        testButton = new AdminButton(contentX, y, contentW, 22, AdminIcons.GLOBE, "TEST AI", null,
                b -> test());
        testButton.accent(0xFF3F9BF0);
        testButton.tooltip("Saves current fields, then asks the AI to reply",
                "Status is shown below - secrets are never displayed");
        register(testButton, y);
        y += 28;

        // Row 7: Save button.
        saveButton = new AdminButton(contentX, y, contentW, 22, AdminIcons.CHECK, "SAVE SETTINGS", null,
                b -> save());
        saveButton.accent(0xFF53C463);
        saveButton.tooltip("Store settings server-side", "Leave the key blank to keep the saved one");
        register(saveButton, y);
        y += 26;

        // With the current spacing this is 26 + 26 + 26 + 26 + 28 + 28 + 26 = 186 px. It becomes
        // the scroll content height.
        rowsH = y - contentY;
    }

    private void register(AbstractWidget widget, int baseY) {
        positionedWidgets.add(new PositionedWidget(widget, baseY));
    }

    private void applyScrollToWidgets() {
        // Rounds the fractional scroll position to whole pixels and negates it, so scrolling down
        // by 30 moves every widget up by 30.
        int offset = -(int) Math.round(scroll.scroll);
        // Skips the loop when the rounded offset has not changed since the last frame.
        if (offset == appliedScrollOffset) return;
        for (PositionedWidget pw : positionedWidgets) {
            pw.widget.m_253211_(pw.baseY + offset);
            // Only a widget wholly inside the viewport is drawn and takes clicks.
            pw.widget.f_93624_ = pw.baseY + offset >= scroll.y && pw.baseY + offset + pw.widget.m_93694_() <= scroll.y + scroll.h;
        }
        appliedScrollOffset = offset;
    }

    // ------------------------------------------------------------- actions

    private void toggleKeyMask() {
        // Flips the mask flag and then applies it. Masking goes through maskInput; unmasking
        // passes null to m_94149_, the same call the layout uses to restore an unmasked key.
        maskKey = !maskKey;
        if (maskKey) {
            keyBox.maskInput();
            maskToggle.tooltip("Toggle masking", "The full key is never displayed");
        } else {
            keyBox.m_94149_(null);
            maskToggle.tooltip("Show as typed");
        }
    }

    private void cycleProvider(int direction) {
        // A non-negative direction steps forward and a negative one steps back. Either way, the
        // model and endpoint are replaced with the new provider's defaults, which discards
        // whatever was typed in them.
        provider = direction >= 0 ? AiProvider.next(provider) : AiProvider.prev(provider);
        modelBox.m_94144_(provider.defaultModel());
        baseUrlBox.m_94144_(provider.baseUrl());
    }

    private void cycleModel() {
        // Passes the current model text so AiProvider can pick the preset that follows it for this
        // provider.
        modelBox.m_94144_(AiProvider.nextModel(provider, modelBox.m_94155_()));
    }

    /**
     * A null or empty provider id keeps the current provider. A null model or endpoint falls back
     * to the chosen provider's default. The key field is always cleared because the server only
     * reports whether a key exists.
     */
    private void applyFromServer(String providerId, String model, String baseUrl, String systemPrompt, boolean hasKey) {
        if (providerId != null && !providerId.isEmpty()) provider = AiProvider.byId(providerId);
        modelBox.m_94144_(model == null ? provider.defaultModel() : model);
        baseUrlBox.m_94144_(baseUrl == null ? provider.baseUrl() : baseUrl);
        systemPromptBox.m_94144_(systemPrompt == null ? "" : systemPrompt);
        keyBox.m_94144_("");
        this.hasApiKey = hasKey;
        // A pending test means this data is the reply to the save that preceded it.
        boolean keepTest = testState == TestState.TESTING;
        testStatus = keepTest ? "Settings saved. Leave the key blank to keep the saved one." :
                "Loaded settings. Leave the key blank to keep the saved one.";
        this.loadedFromServer = true;
    }

    private void save() {
        // Sends the key field exactly as typed. The tooltip for this button says a blank key keeps
        // the one already saved.
        AiAdminNetwork.saveSettings(provider.id(), modelBox.m_94155_(), baseUrlBox.m_94155_(),
                systemPromptBox.m_94155_(), keyBox.m_94155_());
        testStatus = "Saving settings...";
    }

    private void test() {
        // The saved key is used only when one exists and the field is null or blank. If no key is
        // saved and none is typed, the method fails at once without any network call and stamps
        // testFinishedAt so the failure auto-clears.
        boolean usingSavedKey = hasApiKey && (keyBox.m_94155_() == null || keyBox.m_94155_().isBlank());
        if (!hasApiKey && (keyBox.m_94155_() == null || keyBox.m_94155_().isBlank())) {
            testState = TestState.FAILED;
            testFinishedAt = AdminAnim.now();
            testStatus = "Enter and save an API key first, then test.";
            return;
        }
        // Saves before testing so the test runs against the fields on screen. The button stays
        // disabled until onTestResult re-enables it.
        AiAdminNetwork.saveSettings(provider.id(), modelBox.m_94155_(), baseUrlBox.m_94155_(),
                systemPromptBox.m_94155_(), keyBox.m_94155_());
        AiAdminNetwork.testAi();
        testState = TestState.TESTING;
        testStatus = usingSavedKey ? "Testing (using saved key)..." : "Testing...";
        testButton.f_93623_ = false;
    }

    // ---------------------------------------------------------------- render

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // One timestamp is shared by the open animation, the dot phases and the four-second
        // auto-clear within a frame.
        long now = AdminAnim.now();

        // Finishes a close started by Escape. This check runs before drawing, so the last fully
        // faded frame is never painted.
        if (AdminUiClock.isClosing() && AdminUiClock.closeProgress(CLOSE_ANIM_MS) >= 1f) {
            f_96541_.m_91152_(null);
            return;
        }

        super.m_280273_(g);

        // The panel fades in over 200 ms and slides up from 8 px below its resting y. Alpha
        // multiplies the open and close progress, so both fades combine.
        float openT = AdminAnim.easeOutCubic(AdminAnim.progress(AdminUiClock.openMs(), 200L, now));
        float closeT = 1f - AdminUiClock.closeProgress(CLOSE_ANIM_MS);
        float alpha = openT * closeT;
        int py = panelY + Math.round((1f - openT) * 8f);

        AdminPanel.window(g, panelX, py, panelW, panelH, alpha);
        AdminPanel.header(g, panelX, py, panelW, headerH, alpha);
        String title = "AI SETTINGS";
        g.m_280056_(f_96547_, title, panelX + 10, py + 6, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
        AdminPanel.titleAccent(g, panelX + 10, py + 17, alpha);
        // Shows only whether a key exists, together with the provider name in upper case. The key
        // text itself is never drawn here.
        String keyState = hasApiKey ? "KEY CONFIGURED" : "NO KEY";
        g.m_280056_(f_96547_, keyState + " - " + provider.displayName().toUpperCase(),
                panelX + 10 + f_96547_.m_92895_(title) + 12, py + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);

        // The viewport is set again every frame before update and applyScrollToWidgets, so widget
        // positions follow the current scroll value.
        scroll.setViewport(panelX + 4, contentY, panelW - 8, Math.max(40, panelH - headerH - footerH - 14));
        scroll.update();
        applyScrollToWidgets();

        int viewH = Math.max(40, panelH - headerH - footerH - 14);
        int clipY = py + headerH + 4;
        // Clips the labels to the scrolling area so rows scrolled past the edges are not drawn
        // over the header or footer.
        g.m_280588_(panelX + 4, clipY, panelX + panelW - 4, clipY + viewH);
        renderRowLabels(g, py, alpha);
        g.m_280618_();

        // Draws the registered widgets after the labels, so field boxes and buttons appear on top
        // of the row backgrounds.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        int fy = py + panelH - footerH;
        AdminPanel.separator(g, panelX + 6, panelX + panelW - 6, fy - 3, alpha);
        int statusColor = switch (testState) {
            case SUCCESS -> 0xFF53C463;
            case FAILED -> 0xFFE2574C;
            case TESTING -> 0xFFE0A24A;
            default -> 0xFF8A98A8;
        };
        // Falls back to a fixed note about key handling while no status has been set.
        String line = testStatus.isEmpty() ? "Server stores the config - the API key is never sent back to the client." : testStatus;
        g.m_280056_(f_96547_, line, panelX + 8, fy + 5, AdminTheme.alpha(statusColor, alpha), false);

        // Test-in-flight affordance: 3-dot testing indicator.
        if (testState == TestState.TESTING) {
            // Each dot's phase both blends its colour toward blue and lifts it by up to round(ph *
            // 2) pixels. The dots sit 7 px apart, 16 px past the width of the TESTING... text.
            testButton.m_93666_(Component.m_237113_("TESTING..."));
            for (int i = 0; i < 3; i++) {
                float ph = AdminAnim.dotPhase(now, 900L, i, 3);
                int cb = AdminTheme.lerpColor(0xFF5A6878, 0xFF3F9BF0, ph);
                int dx = testButton.m_252754_() + f_96547_.m_92895_("TESTING...") + 16 + i * 7;
                int dy = testButton.m_252907_() + testButton.m_93694_() / 2 - 1 - Math.round(ph * 2f);
                g.m_280509_(dx, dy, dx + 3, dy + 3, AdminTheme.alpha(cb, alpha));
            }
        } else if (testState == TestState.SUCCESS) {
            testButton.m_93666_(Component.m_237113_("CONNECTION SUCCESS"));
        } else if (testState == TestState.FAILED) {
            testButton.m_93666_(Component.m_237113_("CONNECTION FAILED"));
        }
        // Auto-clear completed state back to idle.
        if ((testState == TestState.SUCCESS || testState == TestState.FAILED) && now - testFinishedAt > 4000L) {
            testState = TestState.IDLE;
            testButton.f_93623_ = true;
            testButton.m_93666_(Component.m_237113_("TEST AI"));
        }

        // Only the first hovered widget in this order gets a tooltip. The chain also covers only
        // these four widgets.
        if (backButton != null && backButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, f_96547_, backButton.tooltipLines(), mouseX, mouseY, f_96543_, f_96544_, alpha);
        } else if (testButton != null && testButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, f_96547_, testButton.tooltipLines(), mouseX, mouseY, f_96543_, f_96544_, alpha);
        } else if (saveButton != null && saveButton.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, f_96547_, saveButton.tooltipLines(), mouseX, mouseY, f_96543_, f_96544_, alpha);
        } else if (maskToggle != null && maskToggle.contains(mouseX, mouseY)) {
            AdminTooltip.render(g, f_96547_, maskToggle.tooltipLines(), mouseX, mouseY, f_96543_, f_96544_, alpha);
        }
    }

    /**
     * Draws labels at contentY plus the same scroll offset as the widgets, stepping 26 px per row
     * to stay aligned with buildRows. The provider name is centred in a box inset 24 px on each
     * side, between the two cycler buttons.
     */
    private void renderRowLabels(GuiGraphics g, int py, float alpha) {
        int offset = -(int) Math.round(scroll.scroll);
        int y = contentY + offset;
        String[] labels = {"AI PROVIDER", "MODEL", "API KEY", "API ENDPOINT", "SYSTEM PROMPT"};
        // row y positions mirror buildRows()
        g.m_280056_(f_96547_, labels[0], contentX, y + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);
        // provider center display, inset between the cycler buttons
        int boxX = contentX + 24;
        int boxW = contentW - 24 - 24;
        g.m_280509_(boxX, y, boxX + boxW, y + 20, AdminTheme.alpha(0xFF0B0F15, alpha));
        g.m_280637_(boxX, y, boxW, 20, AdminTheme.alpha(0xFF202C3A, alpha));
        String d = provider.displayName();
        int tx = boxX + (boxW - f_96547_.m_92895_(d)) / 2;
        g.m_280056_(f_96547_, d, tx, y + 6, AdminTheme.alpha(0xFFE8EEF5, alpha), false);
        y += 26;

        g.m_280056_(f_96547_, labels[1], contentX, y + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);
        y += 26;
        g.m_280056_(f_96547_, labels[2], contentX, y + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);
        y += 26;
        g.m_280056_(f_96547_, labels[3], contentX, y + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);
        y += 26;
        g.m_280056_(f_96547_, labels[4], contentX, y + 6, AdminTheme.alpha(0xFF5A6878, alpha), false);
    }

    /** Applies settings sent by the server. */
    public void onSettingsData(String providerId, String model, String baseUrl, String systemPrompt, boolean hasKey) {
        applyFromServer(providerId, model, baseUrl, systemPrompt, hasKey);
    }

    /** Shows the outcome of an AI test reported by the server. */
    public void onTestResult(String message) {
        // A null or empty message becomes "(No response)". Because that starts with "(", it is
        // classed as a failure.
        String text = message != null && !message.isEmpty() ? message : "(No response)";
        // Any text starting with "(" or containing "error", "Error" or "No API key" is a failure.
        // Success needs "OK" and none of those. Anything else is also FAILED, so "Reply: OK"
        // succeeds while "OK, error" fails.
        boolean fail = text.startsWith("(") || text.contains("error") || text.contains("Error") || text.contains("No API key");
        boolean success = !fail && text.contains("OK");
        testState = success ? TestState.SUCCESS : TestState.FAILED;
        testFinishedAt = AdminAnim.now();
        testStatus = summarize(text);
        testButton.f_93623_ = true;
    }

    /**
     * Flattens newlines to spaces and trims. Anything longer than 110 characters is cut to 110
     * plus "...", which gives at most 113 characters for the footer line.
     */
    private static String summarize(String message) {
        String s = message.replace("\n", " ").trim();
        if (s.length() > 110) s = s.substring(0, 110) + "...";
        return s;
    }

    // ----------------------------------------------------------------- input

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input anywhere between the header and footer of the resting panel is consumed by
        // the scroll region. Input elsewhere goes to the default handling.
        if (mouseX >= panelX && mouseX <= panelX + panelW && mouseY >= panelY + headerH && mouseY <= panelY + panelH - footerH) {
            scroll.wheel(delta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The scroll region gets first refusal on drags, clicks and releases, so
        // scrollbar interaction does not reach the widgets underneath.
        if (scroll.mouseDragged(mouseX, mouseY)) return true;
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (scroll.mouseClicked(mouseX, mouseY, button)) return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (scroll.mouseReleased(mouseX, mouseY, button)) return true;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (modelBox != null) modelBox.m_94120_();
        if (keyBox != null) keyBox.m_94120_();
        if (baseUrlBox != null) baseUrlBox.m_94120_();
        if (systemPromptBox != null) systemPromptBox.m_94120_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape only starts the close animation; the screen actually closes in the render method
        // once the fade finishes.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            AdminUiClock.markCloseStart();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // Calls m_91152_ with null right away, the same call render makes once the close fade has
        // finished, so this path skips the fade.
        f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_7043_() {
        // Always returns false.
        return false;
    }
}
