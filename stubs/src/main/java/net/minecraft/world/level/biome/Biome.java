// Stand-in for Minecraft 1.20.1's Biome (stubs/): only its type is used.
package net.minecraft.world.level.biome;

public class Biome {
}
