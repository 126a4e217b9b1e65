// Stand-in for Architectury API 9's EventBuses (stubs/): mod id to mod event bus.
package dev.architectury.platform.forge;

import net.minecraftforge.eventbus.api.IEventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new ConcurrentHashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        if (BUSES.putIfAbsent(modId, bus) != null) throw new IllegalStateException("Mod " + modId + " registered twice");
    }
}
