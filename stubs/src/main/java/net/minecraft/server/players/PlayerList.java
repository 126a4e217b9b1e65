// Stand-in for Minecraft 1.20.1's PlayerList (stubs/): the connected players.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    /** (host) */
    public void add(ServerPlayer player) { players.add(player); }
    /**
     * Only connected players, copied; the game returns its live list.
     */
    public List<ServerPlayer> m_11314_() { return players.stream().filter(p -> p.connected).toList(); }

    public ServerPlayer m_11255_(String name) {
        return m_11314_().stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
