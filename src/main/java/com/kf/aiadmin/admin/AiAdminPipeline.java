/*
 * Routes each console request from a player through fixed stages, sending a status packet at each
 * step and a response or action result at the end. Requests are first gated on permission level 2
 * and on being non-empty. If the first word names a tool, that command runs directly; one of four
 * exact info words is answered from the player and the server; anything else goes to the AI. The
 * AI's ACTION: lines then go through the same runTool path as typed tool commands.
 */
package com.kf.aiadmin.admin;

import com.kf.aiadmin.network.AiAdminNetwork;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.platform.Mod;
import dev.architectury.platform.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server's handling of a console request: validate, then a tool command at once, an info
 * command from the player and its world, or anything else through the AI, whose ACTION: lines run
 * as tool commands. Every stage is reported to the console.
 */
public final class AiAdminPipeline {

    /**
     * Stage bytes of the status packet. The client indexes its stage tables by these values, so
     * they stay within 0..7; 5 is never sent from here.
     */
    private static final byte VALIDATING = 1, THINKING = 2, EXECUTING = 3, DONE = 4, FAILED = 6, OFFLINE = 7;

    private static final String TOOLS = "give <player> <item> [count]\n"
            + "teleport|tp <player> <x> <y> <z>\n"
            + "gamemode <player> <survival|creative|adventure|spectator>\n"
            + "kick <player> [reason]";

    /**
     * The built-in instructions. askAi appends the operator's name and position after this text,
     * and then the configured prompt, if there is one.
     */
    private static final String SYSTEM_PROMPT = "You are the AI administrator of a Minecraft 1.20.1 server, "
            + "helping one of its operators. You can run these tool commands:\n" + TOOLS + "\n"
            + "Put each command you want run on a line of its own that begins with ACTION: followed by the "
            + "command without a slash, e.g. ACTION: give Steve minecraft:bread 16. Only these commands can run. "
            + "Answer everything else briefly in plain text.";

    public static void handle(ServerPlayer player, String text) {
        String request = text == null ? "" : text.trim();
        AiAdminNetwork.sendStatus(player, VALIDATING, "Checking permission");
        // This runs before the empty test, so even an empty request from a non-operator gets the
        // refusal.
        if (!player.m_20310_(2)) {
            AiAdminNetwork.sendStatus(player, FAILED, "Permission level 2 required");
            AiAdminNetwork.sendResponse(player, "Refused: the AI console needs permission level 2 (operator).");
            return;
        }
        if (request.isEmpty()) {
            AiAdminNetwork.sendStatus(player, FAILED, "Empty request");
            return;
        }
        // The verb is the first whitespace-separated word in lowercase, so "TP Steve 0 64 0" still
        // counts as a tool.
        String verb = words(request)[0].toLowerCase(Locale.ROOT);
        if (isTool(verb)) {
            boolean ok = runTool(player, request);
            AiAdminNetwork.sendStatus(player, ok ? DONE : FAILED, verb + (ok ? " executed" : " failed"));
            return;
        }
        // Info commands are whole requests, so "where is the nearest village?" still goes to the AI.
        String info = switch (request.toLowerCase(Locale.ROOT)) {
            case "biome" -> biome(player);
            case "where" -> player.m_36316_().getName() + " is " + where(player);
            case "modlist" -> modList();
            case "help" -> "Tool commands, run at once:\n" + TOOLS + "\nInfo: biome, where, modlist, help\n"
                    + "Client: pack list|enable <id>|disable <id>, shader\nAnything else goes to the AI.";
            default -> null;
        };
        // A null from the switch means the request was none of the exact info words. Matching uses
        // the whole lowercased request, so "Help" matches but "help me" goes to the AI.
        if (info != null) {
            AiAdminNetwork.sendResponse(player, info);
            AiAdminNetwork.sendStatus(player, DONE, "");
            return;
        }
        askAi(player, request);
    }

    private static void askAi(ServerPlayer player, String request) {
        // Checked before any network call, so a missing key ends the request at once with FAILED.
        if (!AiAdminConfig.hasApiKey()) {
            AiAdminNetwork.sendStatus(player, FAILED, "No API key");
            AiAdminNetwork.sendResponse(player, "No API key is configured: add one in the settings (gear icon).");
            return;
        }
        // Gives the AI the operator's name and position with every request, ahead of any
        // configured prompt.
        String system = SYSTEM_PROMPT + "\n" + "The operator is " + player.m_36316_().getName() + ", " + where(player)
                + (AiAdminConfig.systemPrompt().isBlank() ? "" : "\n" + AiAdminConfig.systemPrompt());
        AiAdminNetwork.sendStatus(player, THINKING, AiAdminConfig.provider().displayName() + " / " + AiAdminConfig.model());
        AiClient.chat(AiAdminConfig.baseUrl(), AiAdminConfig.apiKey(), AiAdminConfig.model(), system, request)
                .whenComplete((reply, error) -> player.m_20194_().execute(() -> {
                    if (error == null) {
                        onReply(player, reply);
                        return;
                    }
                    // failure unwraps the CompletionException. An unreachable provider (no HTTP
                    // answer) is reported as OFFLINE; any other failure, such as an HTTP error or
                    // an unparsable reply, is reported as FAILED.
                    AiClient.AiException failure = AiClient.failure(error);
                    AiAdminNetwork.sendStatus(player, failure.unreachable ? OFFLINE : FAILED, failure.getMessage());
                    AiAdminNetwork.sendResponse(player, (failure.unreachable ? "The AI provider is unreachable: "
                            : "The AI request failed: ") + failure.getMessage());
                }));
    }

    private static void onReply(ServerPlayer player, String reply) {
        List<String> actions = new ArrayList<>();
        StringBuilder answer = new StringBuilder();
        // \R splits on any line break, including \r\n; a null reply is treated as empty.
        for (String line : (reply == null ? "" : reply).split("\\R")) {
            String trimmed = line.trim();
            // The prefix test ignores case and runs after trimming, so "  action: kick Alex"
            // yields the action "kick Alex". Every other line is kept untrimmed for the answer
            // text.
            if (trimmed.regionMatches(true, 0, "ACTION:", 0, 7)) {
                actions.add(trimmed.substring(7).trim());
            } else {
                answer.append(line).append('\n');
            }
        }
        String text = answer.toString().strip();
        // The text answer is shown if there is one. Otherwise a placeholder says either that the
        // reply was empty or how many actions will run.
        AiAdminNetwork.sendResponse(player, !text.isEmpty() ? text
                : actions.isEmpty() ? "(The AI sent an empty reply.)" : "Running " + actions.size() + " action(s).");
        // Every action runs in order, even after an earlier one failed. The final status counts
        // the failures, e.g. 1 failure out of 3 gives FAILED with "1 of 3 action(s) failed".
        int failed = 0;
        for (String action : actions) {
            if (!runTool(player, action)) failed++;
        }
        if (failed > 0) {
            AiAdminNetwork.sendStatus(player, FAILED, failed + " of " + actions.size() + " action(s) failed");
        } else {
            AiAdminNetwork.sendStatus(player, DONE, actions.isEmpty() ? "" : actions.size() + " action(s) executed");
        }
    }

    /** Validates one tool command, runs it as the player and reports an action_result; true if it ran. */
    private static boolean runTool(ServerPlayer player, String tool) {
        // A leading slash is dropped, so "/give Steve minecraft:bread" and "give Steve
        // minecraft:bread" parse alike. An empty action splits to a single empty word.
        String[] w = words(tool.startsWith("/") ? tool.substring(1) : tool);
        String verb = w[0].toLowerCase(Locale.ROOT);
        // tp is reported under the same TELEPORT type as teleport. An empty verb is shown as
        // ACTION in the refusal below.
        String type = verb.equals("tp") ? "TELEPORT" : verb.toUpperCase(Locale.ROOT);
        String target = w.length > 1 ? w[1] : "";
        String command = String.join(" ", w);
        // null means the argument count fits. A non-empty string is the usage to show, and an
        // empty string marks a verb that is not a tool. Counts include the verb, so give takes 3
        // or 4 words and teleport takes 5.
        String usage = switch (verb) {
            case "give" -> w.length == 3 || w.length == 4 ? null : "give <player> <item> [count]";
            case "teleport", "tp" -> w.length == 5 ? null : verb + " <player> <x> <y> <z>";
            case "gamemode" -> w.length == 3 ? null : "gamemode <player> <mode>";
            // kick accepts any number of words after the player, and all of them pass through as
            // the reason.
            case "kick" -> w.length >= 2 ? null : "kick <player> [reason]";
            default -> "";
        };
        if (usage != null) {
            AiAdminNetwork.sendActionResult(player, type.isEmpty() ? "ACTION" : type, target, command, (byte) 2,
                    usage.isEmpty() ? "Refused: not a tool command (give, teleport/tp, gamemode, kick)"
                            : "Not run, usage: " + usage);
            return false;
        }
        AiAdminNetwork.sendStatus(player, EXECUTING, command);
        // The server's syntax is gamemode <mode> [target].
        String run = verb.equals("gamemode") ? "gamemode " + w[2] + " " + w[1] : verb + command.substring(w[0].length());
        String reason;
        try {
            // Runs the rebuilt command through Brigadier's execute with the source from
            // m_20203_(). A result above zero counts as success; zero counts as a command that did
            // nothing.
            int result = player.m_20194_().m_129892_().m_82094_().execute(run, player.m_20203_());
            if (result > 0) {
                AiAdminNetwork.sendActionResult(player, type, target, command, (byte) 1, "Ran /" + run + "\nResult: " + result);
                return true;
            }
            reason = "the command did nothing (unknown player or invalid value)";
        } catch (CommandSyntaxException | RuntimeException e) {
            // Syntax errors and runtime failures both become the reason text. An exception without
            // a message reports its class name.
            reason = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
        }
        AiAdminNetwork.sendActionResult(player, type, target, command, (byte) 2, "Ran /" + run + "\nFailed: " + reason);
        return false;
    }

    /**
     * Must list the same verbs as runTool's usage switch, because handle uses it to decide whether
     * a request bypasses the AI.
     */
    private static boolean isTool(String verb) {
        return switch (verb) {
            case "give", "teleport", "tp", "gamemode", "kick" -> true;
            default -> false;
        };
    }

    /**
     * Reports the biome at the player's block position; an absent key gives "unknown".
     */
    private static String biome(ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        String biome = player.m_9236_().m_204166_(pos).m_203543_()
                .map(key -> key.m_135782_().toString()).orElse("unknown");
        return "Biome at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + biome;
    }

    private static String where(ServerPlayer player) {
        return String.format(Locale.ROOT, "at x %.1f, y %.1f, z %.1f in %s", player.m_20185_(), player.m_20186_(),
                player.m_20189_(), player.m_9236_().m_46472_().m_135782_());
    }

    /**
     * Lists every loaded mod as "name (id version)" under a header with the count.
     */
    private static String modList() {
        StringBuilder list = new StringBuilder("Loaded mods (" + Platform.getMods().size() + "):");
        for (Mod mod : Platform.getMods()) {
            list.append('\n').append(mod.getName()).append(" (").append(mod.getModId()).append(' ')
                    .append(mod.getVersion()).append(')');
        }
        return list.toString();
    }

    /**
     * Trims first, so leading spaces do not produce an empty first word. A blank string still
     * yields one empty word.
     */
    private static String[] words(String text) {
        return text.trim().split("\\s+");
    }

    private AiAdminPipeline() {
    }
}
