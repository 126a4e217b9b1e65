/*
 * Defines every packet id and both ends of each channel. The client senders write strings into a
 * fresh buffer and post it to the server. There, the C2S receivers in init read the fields in the
 * same order and queue the work onto the server thread, with a permission level 2 check. Server
 * code answers through the server senders. The S2C receivers, registered only on a client, read
 * those fields back and pass them to AiAdminClient. Each string written through buf turns a null
 * into an empty string, so the receivers never read null from those fields.
 */
package com.kf.aiadmin.network;

import com.kf.aiadmin.AiAdminMod;
import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.admin.AiAdminPipeline;
import com.kf.aiadmin.admin.AiClient;
import com.kf.aiadmin.client.AiAdminClient;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Every packet between the console and the server, one id each under the mod's namespace. The
 * server takes a client packet only from a player with permission level 2.
 */
public final class AiAdminNetwork {

    /**
     * Ids the client sends to the server; each of these five has one C2S receiver registered in
     * init.
     */
    private static final ResourceLocation REQUEST_GUI = id("request_gui");
    private static final ResourceLocation COMMAND_REQUEST = id("command_request");
    private static final ResourceLocation REQUEST_SETTINGS = id("request_settings");
    private static final ResourceLocation SAVE_SETTINGS = id("save_settings");
    private static final ResourceLocation TEST_AI = id("test_ai");

    /**
     * Ids the server sends to the client; their receivers exist only where initClient runs.
     */
    private static final ResourceLocation OPEN_GUI = id("open_gui");
    private static final ResourceLocation RESPONSE = id("response");
    private static final ResourceLocation STATUS = id("status");
    private static final ResourceLocation ACTION_RESULT = id("action_result");
    private static final ResourceLocation SETTINGS_DATA = id("settings_data");
    private static final ResourceLocation TEST_RESULT = id("test_result");

    public static void init() {
        // An operator's request is answered by openGui to that player; anyone else gets a chat
        // line with the same wording /aiadmin uses.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, REQUEST_GUI, (buf, ctx) ->
                onServer(ctx, AiAdminNetwork::openGui, player -> player.m_213846_(Component.m_237113_(
                        "AI Admin: the console needs permission level 2 (operator)."))));
        // The pipeline's first stage checks the permission and reports a refusal to the console.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, COMMAND_REQUEST, (buf, ctx) -> {
            // Read before queuing, so the queued task captures only the string and not the buffer.
            String text = buf.m_130277_();
            ctx.queue(() -> {
                // This receiver does not go through onServer, so a sender below level 2 still
                // reaches AiAdminPipeline.handle; a context without a ServerPlayer is dropped.
                if (ctx.getPlayer() instanceof ServerPlayer player) AiAdminPipeline.handle(player, text);
            });
        });
        // No refusal callback: a settings request from a player below level 2 is only logged.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, REQUEST_SETTINGS, (buf, ctx) ->
                onServer(ctx, AiAdminNetwork::sendSettingsData, null));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SAVE_SETTINGS, (buf, ctx) -> {
            // The five strings must be read in the order saveSettings writes them: provider,
            // model, base URL, system prompt, then key.
            String provider = buf.m_130277_();
            String model = buf.m_130277_();
            String baseUrl = buf.m_130277_();
            String systemPrompt = buf.m_130277_();
            String apiKey = buf.m_130277_();
            // Saving and the reply both happen after the permission check; the reply reads the
            // values back from AiAdminConfig, so the client sees what was stored rather than what
            // it sent.
            onServer(ctx, player -> {
                AiAdminConfig.save(provider, model, baseUrl, systemPrompt, apiKey);
                sendSettingsData(player);
            }, null);
        });
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, TEST_AI, (buf, ctx) ->
                onServer(ctx, AiAdminNetwork::testAi, null));

        // Client receivers are added only in a client environment, so a dedicated server registers
        // just the five C2S receivers.
        if (Platform.getEnvironment() == Env.CLIENT) initClient();
    }

    private static void initClient() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, OPEN_GUI, (buf, ctx) ->
                ctx.queue(AiAdminClient::openGui));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, RESPONSE, (buf, ctx) -> {
            String message = buf.m_130277_();
            ctx.queue(() -> AiAdminClient.onResponse(message));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, STATUS, (buf, ctx) -> {
            // sendStatus writes the stage byte before the detail string, so it must be read first.
            byte stage = buf.readByte();
            String detail = buf.m_130277_();
            ctx.queue(() -> AiAdminClient.onStatusUpdate(stage, detail));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ACTION_RESULT, (buf, ctx) -> {
            String type = buf.m_130277_();
            String target = buf.m_130277_();
            String summary = buf.m_130277_();
            // Severity sits between summary and detail, matching the write order in
            // sendActionResult.
            byte severity = buf.readByte();
            String detail = buf.m_130277_();
            ctx.queue(() -> AiAdminClient.onActionResult(type, target, summary, severity, detail));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SETTINGS_DATA, (buf, ctx) -> {
            String provider = buf.m_130277_();
            String model = buf.m_130277_();
            String baseUrl = buf.m_130277_();
            String systemPrompt = buf.m_130277_();
            // Only a flag saying whether a key is stored arrives; the key itself is not part of
            // this packet.
            boolean hasApiKey = buf.readBoolean();
            ctx.queue(() -> AiAdminClient.onSettingsData(provider, model, baseUrl, systemPrompt, hasApiKey));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, TEST_RESULT, (buf, ctx) -> {
            String message = buf.m_130277_();
            ctx.queue(() -> AiAdminClient.onTestResult(message));
        });
    }

    /** Runs action on the server thread if the sender has permission level 2, else refused (may be null). */
    private static void onServer(NetworkManager.PacketContext ctx, Consumer<ServerPlayer> action,
                                 Consumer<ServerPlayer> refused) {
        // The permission check runs inside the queued task, so it happens on the server thread
        // together with the action.
        ctx.queue(() -> {
            // A context whose player is not a ServerPlayer is dropped without a log line or a
            // reply.
            if (!(ctx.getPlayer() instanceof ServerPlayer player)) return;
            if (player.m_20310_(2)) {
                action.accept(player);
            } else {
                // Each refusal is logged with the sender's profile name, whether or not a refused
                // callback was given.
                AiAdminMod.LOGGER.warn("[{}] Refused a packet from {}: permission level 2 required",
                        AiAdminMod.MOD_ID, player.m_36316_().getName());
                // Only request_gui passes a refused callback; the settings and test packets pass
                // null, so their senders get no answer.
                if (refused != null) refused.accept(player);
            }
        });
    }

    // ------------------------------------------------------------ client senders

    public static void requestGui() {
        // Empty payload: the id alone carries the request.
        NetworkManager.sendToServer(REQUEST_GUI, buf());
    }

    public static void sendCommandRequest(String text) {
        // A null text is sent as an empty string, because buf writes "" in place of null.
        NetworkManager.sendToServer(COMMAND_REQUEST, buf(text));
    }

    public static void requestSettings() {
        NetworkManager.sendToServer(REQUEST_SETTINGS, buf());
    }

    public static void saveSettings(String provider, String model, String baseUrl, String systemPrompt, String apiKey) {
        NetworkManager.sendToServer(SAVE_SETTINGS, buf(provider, model, baseUrl, systemPrompt, apiKey));
    }

    public static void testAi() {
        NetworkManager.sendToServer(TEST_AI, buf());
    }

    // ------------------------------------------------------------ server senders

    public static void openGui(ServerPlayer player) {
        NetworkManager.sendToPlayer(player, OPEN_GUI, buf());
    }

    public static void sendResponse(ServerPlayer player, String message) {
        NetworkManager.sendToPlayer(player, RESPONSE, buf(message));
    }

    public static void sendStatus(ServerPlayer player, byte stage, String detail) {
        FriendlyByteBuf buf = buf();
        buf.writeByte(stage);
        // The detail is written directly, without the null-to-empty step that buf applies.
        buf.m_130070_(detail);
        NetworkManager.sendToPlayer(player, STATUS, buf);
    }

    public static void sendActionResult(ServerPlayer player, String type, String target, String summary,
                                        byte severity, String detail) {
        // The three leading strings go through buf; severity and then detail are appended, the
        // detail without the null-to-empty step.
        FriendlyByteBuf buf = buf(type, target, summary);
        buf.writeByte(severity);
        buf.m_130070_(detail);
        NetworkManager.sendToPlayer(player, ACTION_RESULT, buf);
    }

    /** The stored settings without the key, which never leaves the server. */
    public static void sendSettingsData(ServerPlayer player) {
        // Four strings, then the key flag: the SETTINGS_DATA receiver reads them back in this
        // order.
        FriendlyByteBuf buf = buf(AiAdminConfig.provider().id(), AiAdminConfig.model(), AiAdminConfig.baseUrl(),
                AiAdminConfig.systemPrompt());
        buf.writeBoolean(AiAdminConfig.hasApiKey());
        NetworkManager.sendToPlayer(player, SETTINGS_DATA, buf);
    }

    public static void sendTestResult(ServerPlayer player, String message) {
        NetworkManager.sendToPlayer(player, TEST_RESULT, buf(message));
    }

    /** Calls the configured provider off the server thread; the answer goes back from the server thread. */
    private static void testAi(ServerPlayer player) {
        // With no stored key the provider is never called, and the answer goes back at once on the
        // server thread.
        if (!AiAdminConfig.hasApiKey()) {
            sendTestResult(player, "No API key stored: enter one and save first.");
            return;
        }
        // The label is built before the call, so the reply names the provider and model configured
        // when the test started, e.g. "OK: <display name> (<model>) answered."
        String name = AiAdminConfig.provider().displayName() + " (" + AiAdminConfig.model() + ")";
        // The reply arrives on whatever thread completes the future; execute hands the send back
        // to the player's server before the result packet is sent. On failure, the error goes
        // through AiClient.failure and that result's message follows "Error: ".
        AiClient.chat(AiAdminConfig.baseUrl(), AiAdminConfig.apiKey(), AiAdminConfig.model(),
                        "You are a connection test. Reply with the single word OK.", "Reply with OK.")
                .whenComplete((reply, error) -> player.m_20194_().execute(() -> sendTestResult(player,
                        error == null ? "OK: " + name + " answered."
                                : "Error: " + AiClient.failure(error).getMessage())));
    }

    private static FriendlyByteBuf buf(String... texts) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Strings are written in argument order, and a null becomes "", so a receiver cannot tell
        // a null from an empty string.
        for (String text : texts) buf.m_130070_(text == null ? "" : text);
        return buf;
    }

    private static ResourceLocation id(String path) {
        // All ids share the mod's namespace, so id("status") becomes MOD_ID:status.
        return new ResourceLocation(AiAdminMod.MOD_ID, path);
    }

    private AiAdminNetwork() {
    }
}
