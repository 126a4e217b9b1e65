// Stand-in for Minecraft 1.20.1's Level (stubs/): a dimension whose biome depends on x/z.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final String[] BIOMES = {"plains", "forest", "desert", "snowy_plains", "ocean"};
    private final ResourceKey<Level> dimension;
    private final MinecraftServer server;

    /** (host) server: null on the client. */
    public Level(ResourceKey<Level> dimension, MinecraftServer server) {
        this.dimension = dimension;
        this.server = server;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public MinecraftServer m_7654_() { return server; }

    /** Rings 256 blocks wide around 0,0: plains, forest, desert, snowy plains, ocean, again. */
    public Holder<Biome> m_204166_(BlockPos pos) {
        int band = Math.max(Math.abs(pos.m_123341_()), Math.abs(pos.m_123343_())) / 256 % BIOMES.length;
        return new Holder<>(new ResourceKey<>(new ResourceLocation("minecraft", BIOMES[band])));
    }
}
