// Stand-in for Minecraft 1.20.1's net.minecraft.Util (stubs/): only the members the mod calls.
package net.minecraft;

public final class Util {
    /** getMillis: a monotonic clock in milliseconds. */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }

    private Util() { }
}
