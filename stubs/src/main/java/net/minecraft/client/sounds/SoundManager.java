// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager (stubs/): no sound here.
package net.minecraft.client.sounds;

public class SoundManager {
}
