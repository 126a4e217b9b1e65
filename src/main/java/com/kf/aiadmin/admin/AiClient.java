/*
 * Builds one chat-completions request with a system message and a user message, sends it without
 * blocking, and turns every outcome into either the reply text or an AiException. Construction
 * errors, transport errors, non-2xx answers and unparsable bodies each map to an AiException. The
 * unreachable flag is set only for IOException transport failures. Callers pass a failed future's
 * error through failure to recover the AiException from its CompletionException wrapper.
 */
package com.kf.aiadmin.admin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * One OpenAI-compatible chat-completions call, made on the HTTP client's own threads so the
 * server thread never waits on it.
 */
public final class AiClient {

    /**
     * Shared by all calls. This 10 second limit covers connecting only; each request sets its own
     * 60 second limit.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    /** Why a call failed; unreachable means no HTTP answer came back at all. */
    public static final class AiException extends RuntimeException {
        public final boolean unreachable;

        AiException(String message, boolean unreachable) {
            super(message);
            this.unreachable = unreachable;
        }
    }

    /** Completes with choices[0].message.content, or exceptionally with an AiException. */
    public static CompletableFuture<String> chat(String baseUrl, String apiKey, String model,
                                                 String systemPrompt, String userMessage) {
        JsonObject body = new JsonObject();
        body.addProperty("model", model);
        JsonArray messages = new JsonArray();
        messages.add(message("system", systemPrompt));
        messages.add(message("user", userMessage));
        body.add("messages", messages);

        // Trailing slashes are stripped before the path is added, so a base URL ending in "/v1//"
        // and one ending in "/v1" both reach "/v1/chat/completions".
        String url = baseUrl.trim().replaceAll("/+$", "") + "/chat/completions";
        HttpRequest request;
        try {
            request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(60))
                    .header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + apiKey)
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();
        } catch (IllegalArgumentException e) {
            // A malformed URL fails the future instead of throwing, so callers see every failure
            // the same way. It is not flagged as unreachable.
            return CompletableFuture.failedFuture(new AiException("invalid endpoint URL " + url, false));
        }
        return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .handle((response, error) -> {
                    if (error != null) {
                        Throwable cause = unwrap(error);
                        String why = cause.getMessage() == null ? cause.getClass().getSimpleName()
                                : cause.getClass().getSimpleName() + ": " + cause.getMessage();
                        // Throwing inside handle makes the returned future complete exceptionally,
                        // with this exception wrapped in a CompletionException. Timeouts and
                        // connection failures are IOExceptions, so they count as unreachable.
                        throw new AiException("cannot reach " + url + " (" + why + ")", cause instanceof IOException);
                    }
                    // Any status outside 200..299 is a failure, e.g. 401 gives "HTTP 401 - "
                    // followed by the provider's error message.
                    if (response.statusCode() / 100 != 2) {
                        throw new AiException("HTTP " + response.statusCode() + " - " + errorText(response.body()), false);
                    }
                    try {
                        // Missing choices, an empty choices array or a non-string content each
                        // throw a RuntimeException, which is caught below as an unexpected reply.
                        return JsonParser.parseString(response.body()).getAsJsonObject()
                                .getAsJsonArray("choices").get(0).getAsJsonObject()
                                .getAsJsonObject("message").get("content").getAsString();
                    } catch (RuntimeException e) {
                        throw new AiException("unexpected reply from " + url, false);
                    }
                });
    }

    /** The cause of a failed future, as an AiException. */
    public static AiException failure(Throwable error) {
        Throwable cause = unwrap(error);
        // Anything that is not an AiException becomes an AiException with its toString as the
        // message, not flagged as unreachable.
        return cause instanceof AiException ai ? ai : new AiException(String.valueOf(cause), false);
    }

    private static Throwable unwrap(Throwable error) {
        // Removes only one level of CompletionException; a CompletionException without a cause is
        // returned as it is.
        return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
    }

    private static JsonObject message(String role, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", role);
        message.addProperty("content", content);
        return message;
    }

    private static String errorText(String body) {
        try {
            // Reads error.message when error is an object, or error itself when it is a string.
            // Any other shape, a missing field or a body that is not JSON throws, which falls back
            // to the raw body.
            JsonElement error = JsonParser.parseString(body).getAsJsonObject().get("error");
            if (error.isJsonObject()) return error.getAsJsonObject().get("message").getAsString();
            return error.getAsString();
        } catch (RuntimeException e) {
            String text = body == null ? "" : body.strip();
            // The raw body is cut to 200 characters plus "...", and an empty or null body gives
            // "no details".
            return text.isEmpty() ? "no details" : text.length() > 200 ? text.substring(0, 200) + "..." : text;
        }
    }

    private AiClient() {
    }
}
