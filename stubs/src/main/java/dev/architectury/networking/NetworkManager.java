// Stand-in for Architectury API 9's NetworkManager (stubs/): in-process packets between host client and server.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import java.util.Map;
import java.util.concurrent.*;

public final class NetworkManager {
    public enum Side { C2S, S2C }

    public interface NetworkReceiver { void receive(FriendlyByteBuf buf, PacketContext context); }

    public interface PacketContext {
        Player getPlayer();
        void queue(Runnable task);
        Env getEnvironment();
    }

    private static final Map<String, NetworkReceiver> RECEIVERS = new ConcurrentHashMap<>();

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) { RECEIVERS.put(side + " " + id, receiver); }

    /** As the server's player named like the local player. */
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        Minecraft client = Minecraft.m_91087_();
        ServerPlayer player = client.m_91092_().m_6846_().m_11255_(client.f_91074_.m_36316_().getName());
        deliver(Side.C2S, id, buf, player, client.m_91092_(), Env.SERVER);
    }

    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        Minecraft client = Minecraft.m_91087_();
        deliver(Side.S2C, id, buf, player.connected ? client.f_91074_ : null, client, Env.CLIENT);
    }

    private static void deliver(Side side, ResourceLocation id, FriendlyByteBuf buf, Player player, Executor thread, Env env) {
        NetworkReceiver receiver = RECEIVERS.get(side + " " + id);
        if (receiver == null || player == null) {
            System.out.println("[NET] dropped " + side + " " + id + (player == null ? ": not connected" : ": no receiver"));
            return;
        }
        FriendlyByteBuf copy = buf.copy();
        PacketContext context = new PacketContext() {
            public Player getPlayer() { return player; }
            public void queue(Runnable task) { thread.execute(task); }
            public Env getEnvironment() { return env; }
        };
        // receive itself is handed to the receiving side's executor, whereas Architectury calls it
        // on the network thread, where queue() is needed to reach the main thread.
        thread.execute(() -> receiver.receive(copy, context));
    }
}
