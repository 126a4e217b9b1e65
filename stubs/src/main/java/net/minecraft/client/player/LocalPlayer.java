// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (stubs/): the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(GameProfile profile) { super(profile); } // (host)
}
