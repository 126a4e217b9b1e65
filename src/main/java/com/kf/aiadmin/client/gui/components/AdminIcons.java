package com.kf.aiadmin.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Tiny crisp <b>pixel-art</b> glyphs for sidebar nav and button icons.
 *
 * <p>Each glyph is an 8-column x 8-row bitmap; '.' is transparent and 'o' is drawn as a filled pixel.
 * All rendering goes through one shared {@link #draw(GuiGraphics, String[], int, int, int, int)}
 * function so nav and button icons stay consistent.
 */
public final class AdminIcons {

    // Sidebar nav glyphs ---------------------------------------------------------------------
    public static final String[] GIVE = {
            "...oo...",
            "...oo...",
            "oooooooo",
            "oooooooo",
            "...oo...",
            "...oo...",
            "........",
            "........"
    };
    /**
     * Every glyph is 8 rows of 8 characters. pixelSize and the centring in the buttons assume that
     * size, so a larger glyph would overflow its slot.
     */
    public static final String[] TELEPORT = {
            "...oo...",
            "..oooo..",
            ".oooooo.",
            "........",
            ".oooooo.",
            "..oooo..",
            "...oo...",
            "........"
    };
    public static final String[] GAMEMODE = {
            "...oo...",
            ".oooooo.",
            "oo.oo.oo",
            "oooooooo",
            "oo.oo.oo",
            ".oooooo.",
            "...oo...",
            "........"
    };
    public static final String[] KICK = {
            "....o...",
            "....oo..",
            "oooooooo",
            "oooooooo",
            "....oo..",
            "....o...",
            "........",
            "........"
    };
    public static final String[] BIOME = {
            "...oo...",
            "..oooo..",
            ".oooooo.",
            "..oooo..",
            "...oo...",
            "...oo...",
            "...oo...",
            "........"
    };
    public static final String[] LOCATION = {
            "..oooo..",
            ".oooooo.",
            ".oooooo.",
            ".oooooo.",
            "..oooo..",
            "...oo...",
            "...oo...",
            "........"
    };
    public static final String[] MODS = {
            "........",
            ".oo..oo.",
            ".oo..oo.",
            "........",
            ".oo..oo.",
            ".oo..oo.",
            "........",
            "........"
    };
    public static final String[] HELP = {
            "..oooo..",
            ".o....o.",
            "......o.",
            "....oo..",
            "....o...",
            "........",
            "....o...",
            "........"
    };
    public static final String[] SETTINGS = {
            "..o.....",
            "ooooooo.",
            "..o.....",
            "........",
            ".....o..",
            "ooooooo.",
            ".....o..",
            "........"
    };
    public static final String[] TRASH = {
            "..oooo..",
            ".oooooo.",
            "..o..o..",
            ".oooooo.",
            ".oooooo.",
            ".oooooo.",
            "..oooo..",
            "........"
    };
    public static final String[] CLOSE = {
            "o......o",
            ".o....o.",
            "..o..o..",
            "...oo...",
            "...oo...",
            "..o..o..",
            ".o....o.",
            "o......o"
    };
    public static final String[] SEND = {
            "........",
            "...o....",
            "...oo...",
            "ooooooo.",
            "ooooooo.",
            "...oo...",
            "...o....",
            "........"
    };
    public static final String[] CHECK = {
            "........",
            ".......o",
            "......oo",
            "o....oo.",
            "oo..oo..",
            ".oooo...",
            "..oo....",
            "........"
    };
    public static final String[] CROSS = {
            "oo....oo",
            ".oo..oo.",
            "..oooo..",
            "...oo...",
            "..oooo..",
            ".oo..oo.",
            "oo....oo",
            "........"
    };
    public static final String[] KEY = {
            "..oo....",
            ".o..o...",
            ".o..o...",
            "..oo....",
            "...o....",
            "...o.o..",
            "...o.o..",
            "........"
    };
    public static final String[] GLOBE = {
            "..oooo..",
            ".o.oo.o.",
            ".oooooo.",
            "oo.oo.oo",
            ".oooooo.",
            ".o.oo.o.",
            "..oooo..",
            "........"
    };

    private AdminIcons() {
    }

    /**
     * Draws a pixel-art glyph at ({@code x},{@code y}) with each source pixel rendered as a
     * {@code scale} x {@code scale} solid block in {@code color}. {@code glyph} is a bitmap of
     * 'o' (drawn) and '.' (transparent).
     */
    public static void draw(GuiGraphics g, String[] glyph, int x, int y, int scale, int color) {
        // Rows follow the array length and columns follow each row's own length. A short row just
        // draws fewer pixels and is never padded.
        for (int row = 0; row < glyph.length; row++) {
            String line = glyph[row];
            for (int col = 0; col < line.length(); col++) {
                // Any character other than 'o' is transparent, not only '.'.
                if (line.charAt(col) != 'o') {
                    continue;
                }
                // Each lit source pixel is one filled rectangle. E.g. at scale 2 the pixel at row
                // 1, col 3 covers x+6..x+8 and y+2..y+4. A full glyph can cost up to 64 fills.
                g.m_280509_(x + col * scale, y + row * scale,
                        x + (col + 1) * scale, y + (row + 1) * scale, color);
            }
        }
    }

    /** Pixel size of a glyph at the given scale (8 source pixels times {@code scale}). */
    public static int pixelSize(String[] glyph, int scale) {
        // Returns 8 × scale whatever glyph is passed. E.g. scale 2 gives 16.
        return 8 * scale;
    }
}
