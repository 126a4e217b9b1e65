package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.components.Button;

/** A quick-action tile: an {@link AdminButton} with a glyph, a label and a subtitle line. */
public class AdminActionButton extends AdminButton {

    protected AdminActionButton(int x, int y, int w, int h, String[] glyph, String label, String subtitle,
            Button.OnPress onPress) {
        super(x, y, w, h, glyph, label, subtitle, onPress);
    }

    public static AdminActionButton of(int x, int y, int w, int h, String[] glyph, String label, String subtitle,
            Button.OnPress onPress) {
        return new AdminActionButton(x, y, w, h, glyph, label, subtitle, onPress);
    }
}
