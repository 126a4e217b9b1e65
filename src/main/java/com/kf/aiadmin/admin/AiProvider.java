/*
 * Lists the selectable providers. Each has an id stored in the config, a display name, a base URL
 * and model presets whose first entry is the default. The static helpers cycle through providers
 * and presets in declaration order, wrapping at both ends. byId maps stored ids back to constants,
 * falling back to GEMINI.
 */
package com.kf.aiadmin.admin;

/**
 * The AI providers offered in the settings screen. Each speaks the OpenAI-compatible
 * chat-completions protocol at its base URL; the first model preset is the default model.
 */
public enum AiProvider {
    GEMINI("gemini", "Google Gemini", "https://generativelanguage.googleapis.com/v1beta/openai",
            "gemini-2.5-flash", "gemini-2.5-pro", "gemini-2.0-flash"),
    OPENAI("openai", "OpenAI", "https://api.openai.com/v1",
            "gpt-4o-mini", "gpt-4o", "gpt-4.1-mini"),
    OPENROUTER("openrouter", "OpenRouter", "https://openrouter.ai/api/v1",
            "openai/gpt-4o-mini", "anthropic/claude-3.5-haiku", "meta-llama/llama-3.3-70b-instruct"),
    GROQ("groq", "Groq", "https://api.groq.com/openai/v1",
            "llama-3.3-70b-versatile", "llama-3.1-8b-instant"),
    MISTRAL("mistral", "Mistral AI", "https://api.mistral.ai/v1",
            "mistral-small-latest", "mistral-large-latest"),
    DEEPSEEK("deepseek", "DeepSeek", "https://api.deepseek.com/v1",
            "deepseek-chat", "deepseek-reasoner");

    private final String id;
    private final String displayName;
    private final String baseUrl;
    /**
     * Must hold at least one entry, since defaultModel and nextModel read index 0.
     */
    private final String[] models;

    AiProvider(String id, String displayName, String baseUrl, String... models) {
        this.id = id;
        this.displayName = displayName;
        this.baseUrl = baseUrl;
        this.models = models;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String defaultModel() {
        return models[0];
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static AiProvider next(AiProvider provider) {
        // Wraps around: with six constants, next of the last (ordinal 5) is (5+1)%6 = 0, the
        // first.
        return values()[(provider.ordinal() + 1) % values().length];
    }

    public static AiProvider prev(AiProvider provider) {
        // Adds the length before subtracting, so the index never goes negative: prev of the first
        // is (0+6-1)%6 = 5, the last.
        return values()[(provider.ordinal() + values().length - 1) % values().length];
    }

    /** Unknown or null ids give GEMINI. */
    public static AiProvider byId(String id) {
        for (AiProvider provider : values()) {
            // Matching trims the input and ignores case, so " Groq" finds GROQ. A null id is
            // compared as an empty string and matches no constant.
            if (provider.id.equalsIgnoreCase(id == null ? "" : id.trim())) return provider;
        }
        return GEMINI;
    }

    /** The preset after current; a model that is not a preset gives the first preset. */
    public static String nextModel(AiProvider provider, String current) {
        String[] presets = provider.models;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i].equalsIgnoreCase(current == null ? "" : current.trim())) {
                // Wraps to the first preset after the last, e.g. GROQ's second preset leads back
                // to its first, since (1+1)%2 = 0.
                return presets[(i + 1) % presets.length];
            }
        }
        return presets[0];
    }
}
