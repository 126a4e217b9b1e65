/*
 * Common setup: logs a startup line, initializes configuration and then networking, and subscribes
 * to the command registration event so the command tree is built when that event fires.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.command.AiAdminCommand;
import com.kf.aiadmin.network.AiAdminNetwork;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AiAdminMod {

    public static final String MOD_ID = "ai_admin";

    public static final String MOD_NAME = "AI Admin Companion";

    public static final String MOD_AUTHOR = "Example Author";

    public static final String MOD_VERSION = "2.0.0";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("[{}] Initializing {} by {} v{}", MOD_ID, MOD_NAME, MOD_AUTHOR, MOD_VERSION);

        AiAdminConfig.init();
        AiAdminNetwork.init();

        // Forwards the dispatcher, registry access and environment unchanged to the command
        // builder.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) ->
                AiAdminCommand.register(dispatcher, registryAccess, environment));

        LOGGER.info("[{}] Registration complete.", MOD_ID);
    }

    /**
     * Private constructor; the class holds only static members.
     */
    private AiAdminMod() {
    }
}
