// Stand-in for Minecraft 1.20.1's ServerLevel (stubs/): the server's overworld.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** (host) */
    public ServerLevel(MinecraftServer server) { super(f_46428_, server); }
}
