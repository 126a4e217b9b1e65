/*
 * Keeps the AI settings in one static Data object: init replaces it from the JSON file or with
 * defaults, save overwrites its fields and writes the whole object back, and the getters read it.
 * Before init runs, the getters return the GEMINI defaults from the field initializers. Provider
 * ids always pass through AiProvider.byId, so an unknown stored id becomes GEMINI.
 */
package com.kf.aiadmin.admin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kf.aiadmin.AiAdminMod;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Server-side AI settings, kept in config/ai_admin.json. The API key never leaves the server:
 * clients only learn whether one is stored.
 */
public final class AiAdminConfig {

    /**
     * Writes indented JSON, so the saved file is laid out one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The file's shape; Gson fills it. */
    private static final class Data {
        String provider = AiProvider.GEMINI.id();
        String model = AiProvider.GEMINI.defaultModel();
        String baseUrl = AiProvider.GEMINI.baseUrl();
        String systemPrompt = "";
        String apiKey = "";
    }

    /**
     * The live settings; init replaces the object whole, and save changes it in place.
     */
    private static Data data = new Data();

    public static void init() {
        Path file = file();
        // Reset first, so a second init with a missing or unreadable file falls back to defaults
        // instead of keeping the earlier values.
        data = new Data();
        if (Files.isRegularFile(file)) {
            try {
                Data loaded = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
                // Gson gives null for an empty file, and in that case the defaults stay.
                if (loaded != null) data = loaded;
            } catch (IOException | RuntimeException e) {
                // A malformed file is not fatal: the warning is logged, the defaults remain, and
                // the file itself is not rewritten here.
                AiAdminMod.LOGGER.warn("[{}] Could not read {}, using defaults: {}", AiAdminMod.MOD_ID, file, e.toString());
            }
        }
        // Missing fields fall back to the provider's defaults.
        AiProvider provider = provider();
        // Storing the resolved id normalizes the value, e.g. a stored " OpenAI" becomes "openai"
        // and an unknown "foo" becomes "gemini".
        data.provider = provider.id();
        if (isBlank(data.model)) data.model = provider.defaultModel();
        if (isBlank(data.baseUrl)) data.baseUrl = provider.baseUrl();
        if (data.systemPrompt == null) data.systemPrompt = "";
        if (data.apiKey == null) data.apiKey = "";
    }

    /** A blank key keeps the stored one; a blank model or base URL takes the provider's default. */
    public static void save(String providerId, String model, String baseUrl, String systemPrompt, String apiKey) {
        AiProvider provider = AiProvider.byId(providerId);
        data.provider = provider.id();
        // Values are trimmed before they are stored. The model is not checked against the
        // provider's presets, so any name is kept.
        data.model = isBlank(model) ? provider.defaultModel() : model.trim();
        data.baseUrl = isBlank(baseUrl) ? provider.baseUrl() : baseUrl.trim();
        data.systemPrompt = systemPrompt == null ? "" : systemPrompt.trim();
        // A save with an empty key field keeps the existing key, so this method cannot clear it.
        if (!isBlank(apiKey)) data.apiKey = apiKey.trim();
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            // The in-memory settings were already changed above, so they stay in effect after a
            // failed write until the next init.
            Files.writeString(file, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AiAdminMod.LOGGER.error("[{}] Could not write {}: {}", AiAdminMod.MOD_ID, file, e.toString());
        }
    }

    public static AiProvider provider() {
        return AiProvider.byId(data.provider);
    }

    public static String model() {
        return data.model;
    }

    public static String baseUrl() {
        return data.baseUrl;
    }

    public static String systemPrompt() {
        return data.systemPrompt;
    }

    public static String apiKey() {
        return data.apiKey;
    }

    public static boolean hasApiKey() {
        return !isBlank(data.apiKey);
    }

    private static Path file() {
        return Platform.getConfigFolder().resolve("ai_admin.json");
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private AiAdminConfig() {
    }
}
