// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager (stubs/): only the members the mod calls.
package net.minecraft.client.renderer.texture;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /** getTexture: loads the PNG at classpath assets/<ns>/<path> once; a missing one has no image. */
    public AbstractTexture m_118506_(ResourceLocation id) {
        return textures.computeIfAbsent(id, k -> {
            String path = "assets/" + k.m_135827_() + "/" + k.m_135815_();
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
                return new AbstractTexture(in == null ? null : ImageIO.read(in));
            } catch (Exception e) {
                System.err.println("[TEXTURE] " + path + ": " + e);
                return new AbstractTexture(null);
            }
        });
    }
}
