// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style (stubs/): only the members the mod calls.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(); // EMPTY
}
