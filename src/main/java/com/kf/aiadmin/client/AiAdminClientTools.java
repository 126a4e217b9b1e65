/*
 * Answers console tools that act on this client. pack and resourcepack list, enable or disable
 * resource packs through the client's pack repository, and shader lists the shader pack folder.
 * handle picks the tool by verb, turns runtime failures into an answer, and passes exactly one
 * answer string to the callback before it returns.
 */
package com.kf.aiadmin.client;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.PackRepository;

/**
 * Console tools that act on this client, not the server: resource packs ({@code pack} /
 * {@code resourcepack}) and shader packs ({@code shader}). Runs on the client thread.
 */
public final class AiAdminClientTools {

    /** Packs the game cannot run without: vanilla's and Forge's mod resources. */
    private static final Set<String> REQUIRED_PACKS = Set.of("vanilla", "mod_resources");

    private AiAdminClientTools() {
    }

    /** Runs {@code verb argText} and hands the answer to {@code result}, once. */
    public static void handle(String verb, String argText, Consumer<String> result) {
        String answer;
        try {
            // A null verb makes the switch throw, which the catch below turns into a failure
            // answer like any other runtime error.
            answer = switch (verb) {
                case "pack", "resourcepack" -> packs(verb, argText == null ? "" : argText.trim());
                case "shader" -> shaders(argText == null ? "" : argText.trim());
                default -> "Unknown client tool: " + verb;
            };
        } catch (RuntimeException e) {
            answer = "Client tool failed: " + e;
        }
        result.accept(answer);
    }

    private static String packs(String verb, String args) {
        // Splits into at most two parts, so the id keeps inner spaces. For example, "enable My
        // Pack.zip" gives sub "enable" and id "My Pack.zip". No arguments means list.
        String[] parts = args.isEmpty() ? new String[0] : args.split("\\s+", 2);
        String sub = parts.length == 0 ? "list" : parts[0].toLowerCase(Locale.ROOT);
        String id = parts.length > 1 ? parts[1].trim() : "";
        String usage = "Usage: " + verb + " [list], " + verb + " enable <id>, " + verb + " disable <id>";
        Minecraft mc = Minecraft.m_91087_();
        PackRepository repo = mc.m_91099_();
        repo.m_10506_();
        switch (sub) {
            case "list": {
                // list takes no id, so any extra words get the usage text.
                if (!id.isEmpty()) return usage;
                Collection<String> ids = repo.m_10514_();
                Collection<String> selected = repo.m_10523_();
                StringBuilder sb = new StringBuilder("Resource packs (" + selected.size() + " of " + ids.size()
                        + " enabled):");
                for (String p : ids) sb.append('\n').append(selected.contains(p) ? "[on] " : "[off] ").append(p);
                return sb.append('\n').append(usage).toString();
            }
            case "enable":
            case "disable": {
                if (id.isEmpty()) return usage;
                // Resolved before the state checks, so an unknown id gets the list of available
                // ids instead.
                String found = resolve(repo, id);
                if (found == null) {
                    return "Resource pack '" + id + "' is not there. Available: "
                            + String.join(", ", repo.m_10514_());
                }
                // A mutable copy of the selected ids; it is changed and then handed back whole to
                // the repository.
                List<String> selected = new ArrayList<>(repo.m_10523_());
                boolean enable = sub.equals("enable");
                // One comparison covers both no-op cases: enabling a selected pack, or disabling
                // an unselected one.
                if (enable == selected.contains(found)) {
                    return "Resource pack " + found + " is already " + (enable ? "enabled." : "disabled.");
                }
                // Only disabling is guarded. This check comes after the no-op check, so a required
                // pack that is already off reports "already disabled".
                if (!enable && REQUIRED_PACKS.contains(found)) {
                    return "Resource pack " + found + " is required and stays enabled.";
                }
                // Enabling appends the pack to the end of the selected list; disabling removes its
                // entry.
                if (enable) selected.add(found); else selected.remove(found);
                repo.m_10509_(selected);
                mc.m_91391_();
                return (enable ? "Enabled" : "Disabled") + " resource pack " + found + "; reloading resources.";
            }
            default:
                return usage;
        }
    }

    /** The id as typed, or a folder/zip name typed without its "file/" prefix. */
    private static String resolve(PackRepository repo, String id) {
        // Tries the id exactly as typed first, then with "file/" prepended. For example,
        // "MyPack.zip" resolves to "file/MyPack.zip" when only the prefixed id exists.
        if (repo.m_10515_(id)) return id;
        return repo.m_10515_("file/" + id) ? "file/" + id : null;
    }

    private static String shaders(String args) {
        // Only an empty argument or "list" (in any case) is accepted; shader packs are listed,
        // never switched.
        if (!args.isEmpty() && !args.equalsIgnoreCase("list")) return "Usage: shader [list]";
        File dir = new File(Minecraft.m_91087_().f_91069_, "shaderpacks");
        // Keeps folders and .zip files whose names do not start with a dot; the .zip test ignores
        // case.
        File[] files = dir.listFiles(f -> !f.getName().startsWith(".")
                && (f.isDirectory() || f.getName().toLowerCase(Locale.ROOT).endsWith(".zip")));
        // listFiles gives null when the folder is missing or unreadable, and that is reported like
        // an empty folder.
        if (files == null || files.length == 0) {
            return "No shader packs in " + dir.getPath() + " (put folders or .zip files there).";
        }
        // Sorted by name ignoring case, since listFiles returns files in no fixed order.
        Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        StringBuilder sb = new StringBuilder("Shader packs (" + files.length + "):");
        for (File f : files) sb.append('\n').append(f.getName());
        return sb.toString();
    }
}
