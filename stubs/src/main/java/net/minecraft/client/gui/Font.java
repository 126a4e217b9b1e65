// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (stubs/): only the members the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Fixed metrics, so tests run headless: 6 px per character, 4 px per space; GuiGraphics draws with these advances. */
public class Font {
    public final int f_92710_ = 9; // lineHeight
    public static int advance(char c) { return c == ' ' ? 4 : 6; } // (host)

    /** width */
    public int m_92895_(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += advance(text.charAt(i));
        return w;
    }

    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); } // width

    /** split: wraps on spaces (and at newlines) to lines no wider than maxWidth; longer words are cut. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1)) {
                String joined = line.length() == 0 ? word : line + " " + word;
                if (m_92895_(joined) <= maxWidth) {
                    line.setLength(0);
                    line.append(joined);
                    continue;
                }
                if (line.length() > 0) out.add(seq(line.toString()));
                line.setLength(0);
                for (char c : word.toCharArray()) {
                    if (line.length() > 0 && m_92895_(line.toString() + c) > maxWidth) {
                        out.add(seq(line.toString()));
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            out.add(seq(line.toString()));
        }
        return out;
    }

    private static FormattedCharSequence seq(String s) { return FormattedCharSequence.m_13714_(s, Style.f_131099_); }
}
