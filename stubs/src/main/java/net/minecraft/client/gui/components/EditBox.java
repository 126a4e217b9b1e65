// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox (stubs/): only the members the mod calls.
package net.minecraft.client.gui.components;

import java.util.function.BiFunction;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** One line of text: typing, Backspace, Delete, Left, Right, Home, End; no selection. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor, displayPos, frame;
    private boolean bordered = true;
    private Component hint;
    private BiFunction<String, Integer, FormattedCharSequence> formatter;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94182_(boolean bordered) { this.bordered = bordered; } // setBordered
    public void m_257771_(Component hint) { this.hint = hint; } // setHint

    /** setFormatter; null draws the plain text. */
    public void m_94149_(BiFunction<String, Integer, FormattedCharSequence> formatter) { this.formatter = formatter; }
    public void m_94202_(int color) { this.textColor = color; } // setTextColor

    /** setValue: cut to the max length, cursor at the end. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursor(value.length());
    }

    public String m_94155_() { return value; } // getValue

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) m_94144_(value);
    }

    public void m_94120_() { frame++; } // tick: drives the cursor blink.
    private boolean editing() { return f_93624_ && f_93623_ && m_93696_(); }

    private void moveCursor(int pos) {
        cursor = Math.max(0, Math.min(value.length(), pos));
        displayPos = Math.min(displayPos, cursor);
        while (font.m_92895_(value.substring(displayPos, cursor)) > innerWidth()) displayPos++;
    }

    private int innerWidth() { return bordered ? f_93618_ - 8 : f_93618_; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!editing()) return false;
        if (c >= ' ' && c != 127 && c != '\u00a7' && value.length() < maxLength) {
            value = value.substring(0, cursor) + c + value.substring(cursor);
            moveCursor(cursor + 1);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!editing()) return false;
        // Only plain keys are handled here, and modifiers are ignored. The game's EditBox also
        // handles select-all, copy, cut and paste shortcuts and Shift-selection with the arrow,
        // Home and End keys.
        switch (key) {
            case 259 -> { // Backspace
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    moveCursor(cursor - 1);
                }
            }
            case 261 -> { // Delete
                if (cursor < value.length()) value = value.substring(0, cursor) + value.substring(cursor + 1);
            }
            case 263 -> moveCursor(cursor - 1);
            case 262 -> moveCursor(cursor + 1);
            case 268 -> moveCursor(0);
            case 269 -> moveCursor(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click puts the cursor at the clicked character. */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int dx = (int) mouseX - (bordered ? m_252754_() + 4 : m_252754_());
        int pos = displayPos;
        while (pos < value.length() && font.m_92895_(value.substring(displayPos, pos + 1)) <= dx) pos++;
        moveCursor(pos);
    }

    private FormattedCharSequence format(String s) {
        return formatter == null ? FormattedCharSequence.m_13714_(s, Style.f_131099_) : formatter.apply(s, displayPos);
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        int tx = bordered ? x + 4 : x, ty = bordered ? y + (f_93619_ - 8) / 2 : y;
        String shown = value.substring(displayPos);
        while (font.m_92895_(shown) > innerWidth()) shown = shown.substring(0, shown.length() - 1);
        g.m_280649_(font, format(shown), tx, ty, textColor, true);
        if (value.isEmpty() && hint != null) g.m_280056_(font, hint.getString(), tx, ty, 0xFF808080, false);
        if (m_93696_() && frame / 6 % 2 == 0 && cursor - displayPos <= shown.length()) {
            int cx = tx + font.m_92724_(format(shown.substring(0, cursor - displayPos)));
            if (cursor == value.length()) g.m_280056_(font, "_", cx, ty, textColor, true);
            else g.m_280509_(cx, ty - 1, cx + 1, ty + 10, 0xFFD0D0D0);
        }
    }
}
