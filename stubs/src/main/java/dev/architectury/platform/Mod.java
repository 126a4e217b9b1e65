// Stand-in for Architectury API 9's Mod (stubs/): a loaded mod's id, name and version.
package dev.architectury.platform;

public interface Mod {
    String getModId();

    String getName();

    String getVersion();
}
