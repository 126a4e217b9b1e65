// Stand-in for Forge's IEventBus (stubs/): only passed to Architectury.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
