// Stand-in for Minecraft 1.20.1's Entity (stubs/): position, level and permissions.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class Entity {
    protected final Level level;
    private double x, y, z;
    /** (host) */
    public int permissionLevel;

    protected Entity(Level level) { this.level = level; }

    /**
     * Compares the public permissionLevel field; in the game Entity returns false and ServerPlayer
     * asks the server's op list.
     */
    public boolean m_20310_(int required) { return permissionLevel >= required; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Level m_9236_() { return level; }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, m_20194_(), permissionLevel); }
    public Component m_7755_() { return Component.m_237113_("Entity"); }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public void m_213846_(Component message) { }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
