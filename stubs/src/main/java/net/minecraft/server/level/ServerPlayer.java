// Stand-in for Minecraft 1.20.1's ServerPlayer (stubs/): the server's one player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import java.util.*;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** (host) "minecraft:diamond" -> count. */
    public final Map<String, Integer> inventory = new LinkedHashMap<>();
    /** (host) */
    public String gameMode = "survival";
    /** (host) false once kicked. */
    public boolean connected = true;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8924_ = server;
        m_6021_(0.5, 64, 0.5);
    }

    public MinecraftServer m_20194_() { return f_8924_; }

    /** To the one client's chat. */
    public void m_213846_(Component message) { Minecraft.m_91087_().addChat(message.getString()); }
}
