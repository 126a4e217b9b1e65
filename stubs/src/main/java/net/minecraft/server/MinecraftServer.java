// Stand-in for Minecraft 1.20.1's MinecraftServer (stubs/): commands, players, overworld and a task queue.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import java.nio.file.Path;
import java.util.concurrent.*;

public class MinecraftServer implements Executor {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Commands commands = new Commands();
    private final PlayerList players = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);

    /** (host) */
    public MinecraftServer(Path runDir) {
    }

    public Commands m_129892_() { return commands; }
    public PlayerList m_6846_() { return players; }
    public ServerLevel m_129783_() { return overworld; }

    public void execute(Runnable task) { tasks.add(task); }

    /** (host) Runs the queued tasks (also those they queue, up to 10000). */
    public void runTick() {
        Runnable task;
        for (int i = 0; i < 10000 && (task = tasks.poll()) != null; i++) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
