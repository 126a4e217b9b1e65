// Stand-in for Minecraft 1.20.1's Player (stubs/): an entity with a GameProfile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
    }

    /** (host) On the client: an overworld without a server. */
    protected Player(GameProfile profile) { this(new Level(Level.f_46428_, null), profile); }

    public GameProfile m_36316_() { return profile; }
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }
}
