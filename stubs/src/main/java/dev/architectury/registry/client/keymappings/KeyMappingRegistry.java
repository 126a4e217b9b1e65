// Stand-in for Architectury API 9's KeyMappingRegistry (stubs/): hands the mapping to the host's key list.
package dev.architectury.registry.client.keymappings;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistry {
    public static void register(KeyMapping mapping) { KeyMapping.register(mapping); }
}
