// Stand-in for Architectury API 9's ClientTickEvent (stubs/): CLIENT_POST, fired by the host.
package dev.architectury.event.events.client;

import dev.architectury.event.*;
import net.minecraft.client.Minecraft;

public interface ClientTickEvent<T> {
    Event<Client> CLIENT_POST = EventFactory.createLoop(Client.class);

    void tick(T instance);

    interface Client extends ClientTickEvent<Minecraft> {
    }
}
