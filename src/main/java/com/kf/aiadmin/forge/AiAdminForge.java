/*
 * Forge constructs this class when it loads the mod. It hands the mod event bus to Architectury,
 * runs the common setup, and runs the client setup only when the environment is the client.
 */
package com.kf.aiadmin.forge;

import com.kf.aiadmin.AiAdminMod;
import com.kf.aiadmin.client.AiAdminClient;

import dev.architectury.platform.Platform;
import dev.architectury.platform.forge.EventBuses;
import dev.architectury.utils.Env;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Forge entry point: the loader constructs this class. */
@Mod(AiAdminMod.MOD_ID)
public final class AiAdminForge {

    public AiAdminForge() {
        EventBuses.registerModEventBus(AiAdminMod.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        AiAdminMod.init();
        // A dedicated server never reaches AiAdminClient.init; only a client environment runs the
        // client setup after the common one.
        if (Platform.getEnvironment() == Env.CLIENT) {
            AiAdminClient.init();
        }
    }
}
