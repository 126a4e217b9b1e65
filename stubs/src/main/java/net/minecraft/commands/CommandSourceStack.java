// Stand-in for Minecraft 1.20.1's CommandSourceStack (stubs/): who runs a command, at what level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;

    /** (host) */
    public CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** To the entity's chat; a broadcast one is logged too. */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        m_81352_(text);
        // A broadcast is only printed here; the game also sends it to other operators' chat.
        if (broadcast) System.out.println("[SERVER] [" + name() + ": " + text.getString() + "]");
    }

    /**
     * Plain text here; the game shows failures in red.
     */
    public void m_81352_(Component message) { entity.m_213846_(message); }

    /** (host) */
    public String name() { return entity.m_7755_().getString(); }
}
