// Stand-in for Minecraft 1.20.1's Holder (stubs/): a registry entry known by its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public record Holder<T>(ResourceKey<T> key) {
    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
}
