// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (stubs/), drawn with Java2D: only the members the mod calls.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Stack;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 9);
    private final Graphics2D g;
    private final TextureManager textures;
    private final Stack<Shape> scissors = new Stack<>();

    /** (host) draws on g, in GUI coordinates (the caller scales). */
    public GuiGraphics(Graphics2D g, TextureManager textures) {
        this.g = g;
        this.textures = textures;
        g.setFont(TEXT);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        if ((argb >>> 24) == 0) return;
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** renderOutline */
    public void m_280637_(int x, int y, int w, int h, int argb) {
        m_280509_(x, y, x + w, y + 1, argb);
        m_280509_(x, y + h - 1, x + w, y + h, argb);
        m_280509_(x, y + 1, x + 1, y + h - 1, argb);
        m_280509_(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    /** drawString; returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000; // as Font.adjustColor
        if (shadow) draw(text, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        draw(text, x, y, argb);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.text(), x, y, argb, shadow);
    }

    private void draw(String text, int x, int y, int argb) {
        g.setColor(new Color(argb, true));
        float cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') g.drawString(String.valueOf(c), cx + (5 - g.getFontMetrics().charWidth(c)) / 2f, y + 7);
            cx += Font.advance(c);
        }
    }

    /** blit: the (u, v, uW, vH) part of a texW x texH texture, stretched to (x, y, w, h). */
    public void m_280411_(ResourceLocation id, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        BufferedImage img = textures.m_118506_(id).image();
        if (img == null) {
            m_280509_(x, y, x + w, y + h, 0xFFF800F8); // the missing texture
            return;
        }
        float sx = img.getWidth() / (float) texW, sy = img.getHeight() / (float) texH;
        g.drawImage(img, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + uW) * sx), Math.round((v + vH) * sy), null);
    }

    /** enableScissor: nests, intersecting with the enclosing one. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissors.push(g.getClip());
        g.clipRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** disableScissor */
    public void m_280618_() {
        if (!scissors.isEmpty()) g.setClip(scissors.pop());
    }
}
