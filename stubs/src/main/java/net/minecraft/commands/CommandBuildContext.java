// Stand-in for Minecraft 1.20.1's CommandBuildContext (stubs/): passed through, never read.
package net.minecraft.commands;

public interface CommandBuildContext {
}
