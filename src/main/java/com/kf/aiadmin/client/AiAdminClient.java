/*
 * Client side of the mod: registers a key mapping and polls it after each client tick to ask the
 * server for the GUI, then opens the main or settings screen when told to. Opening one screen
 * clears the other's field, so server callbacks reach only the screen opened last. Response,
 * status and action callbacks go to the conversation handler whichever screen is open, while
 * settings data and test results reach only the settings screen.
 */
package com.kf.aiadmin.client;

import com.kf.aiadmin.client.gui.AiAdminScreen;
import com.kf.aiadmin.client.gui.AiAdminSettingsScreen;
import com.kf.aiadmin.network.AiAdminNetwork;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public final class AiAdminClient {

    private static KeyMapping interactKey;
    /**
     * After either open method runs, at most one of screen and settingsScreen is non-null.
     */
    private static AiAdminScreen screen;
    private static AiAdminSettingsScreen settingsScreen;

    /**
     * Fallback label "K" matching the default key; init overwrites it if the lookup succeeds.
     */
    private static String keybindName = "K";

    public static void init() {
        interactKey = new KeyMapping(
                "key.aiadmin.interact",
                GLFW.GLFW_KEY_K,
                "key.category.aiadmin"
        );
        KeyMappingRegistry.register(interactKey);

        ClientTickEvent.CLIENT_POST.register(AiAdminClient::tick);

        // Any failure while reading the label leaves the fallback in place.
        try {
            keybindName = interactKey.m_90863_().getString();
        } catch (Throwable ignored) {
        }
    }

    private static void tick(Minecraft client) {
        // Loops until no queued presses remain, so three presses within one tick send three
        // requests.
        while (interactKey.m_90859_()) {
            AiAdminNetwork.requestGui();
        }
    }

    public static String keybindName() {
        return keybindName;
    }

    public static void openGui() {
        settingsScreen = null;
        screen = new AiAdminScreen();
        Minecraft.m_91087_().m_91152_(screen);
    }

    public static void openSettings() {
        screen = null;
        settingsScreen = new AiAdminSettingsScreen();
        Minecraft.m_91087_().m_91152_(settingsScreen);
        // Requested only after settingsScreen is set, so the reply has a target in onSettingsData.
        AiAdminNetwork.requestSettings();
    }

    public static boolean isMainScreenOpen() {
        return screen != null && Minecraft.m_91087_().f_91080_ == screen;
    }

    public static void onResponse(String message) {
        AiAdminConversation.onResponse(message);
    }

    public static void onStatusUpdate(byte stage, String detail) {
        AiAdminConversation.onStatusUpdate(stage, detail);
    }

    public static void onActionResult(String actionType, String target, String resultSummary,
                                      byte severity, String detail) {
        AiAdminConversation.onActionResult(actionType, target, resultSummary, severity, detail);
    }

    public static void onSettingsData(String provider, String model, String baseUrl,
                                      String customSystemPrompt, boolean hasApiKey) {
        if (settingsScreen != null) {
            settingsScreen.onSettingsData(provider, model, baseUrl, customSystemPrompt, hasApiKey);
        }
    }

    public static void onTestResult(String message) {
        if (settingsScreen != null) {
            settingsScreen.onTestResult(message);
        }
    }

    private AiAdminClient() {
    }
}
