// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture (stubs/): holds a Java2D image.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class AbstractTexture {
    private final BufferedImage image;

    /** (host) image may be null for a missing texture. */
    public AbstractTexture(BufferedImage image) { this.image = image; }
    public BufferedImage image() { return image; } // (host)
}
