// Stand-in for Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence (stubs/): only the members the mod calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    /** EMPTY */
    FormattedCharSequence f_13691_ = () -> "";

    /** forward: the text with one style. */
    static FormattedCharSequence m_13714_(String text, Style style) { return () -> text; }

    /** (host) the plain text. */
    String text();
}
