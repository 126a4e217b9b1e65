// Stand-in for Minecraft 1.20.1's ResourceKey (stubs/): a typed registry key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
}
