// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (stubs/): only the members the mod calls.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); } // literal

    /** translatable: the en_us.json text of the key, else the key itself. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(MutableComponent.translate(key)); }
}
