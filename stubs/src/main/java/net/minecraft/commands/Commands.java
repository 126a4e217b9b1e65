// Stand-in for Minecraft 1.20.1's Commands (stubs/): the dispatcher and vanilla give, teleport|tp, gamemode, kick.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.*;

import static com.mojang.brigadier.arguments.IntegerArgumentType.*;
import static com.mojang.brigadier.arguments.StringArgumentType.*;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(op("give").then(m_82129_("targets", word()).then(m_82129_("item", word()).executes(c -> give(c, 1))
                .then(m_82129_("count", integer(1)).executes(c -> give(c, getInteger(c, "count")))))));
        for (String name : List.of("teleport", "tp")) {
            // Only the targets-plus-x/y/z form exists here; the game also takes a lone location or
            // a destination entity.
            dispatcher.register(op(name).then(m_82129_("targets", word()).then(m_82129_("x", word())
                    .then(m_82129_("y", word()).then(m_82129_("z", word()).executes(this::teleport))))));
        }
        LiteralArgumentBuilder<CommandSourceStack> gamemode = op("gamemode");
        for (String mode : List.of("survival", "creative", "adventure", "spectator")) {
            gamemode.then(m_82127_(mode).executes(c -> gamemode(c, List.of(c.getSource().m_81375_()), mode))
                    .then(m_82129_("target", word()).executes(c -> gamemode(c, targets(c, "target"), mode))));
        }
        dispatcher.register(gamemode);
        // Kick needs level 2 here like the other commands; the game asks for level 3.
        dispatcher.register(op("kick").then(m_82129_("targets", word()).executes(c -> kick(c, "Kicked by an operator"))
                .then(m_82129_("reason", greedyString()).executes(c -> kick(c, getString(c, "reason"))))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String n, ArgumentType<T> t) { return RequiredArgumentBuilder.argument(n, t); }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** Errors go to the source; returns the result count, 0 on error. */
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        System.out.println("[SERVER] " + source.name() + " issued server command: /" + input);
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.m_81352_(Component.m_237113_("An unexpected error occurred: " + e));
        }
        return 0;
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) { return m_82127_(name).requires(s -> s.m_6761_(2)); }

    /** A player's name, @s, @p, @r or @a; connected players only. */
    private static List<ServerPlayer> targets(CommandContext<CommandSourceStack> c, String arg) throws CommandSyntaxException {
        String selector = getString(c, arg);
        List<ServerPlayer> found = new ArrayList<>();
        for (ServerPlayer p : c.getSource().m_81377_().m_6846_().m_11314_()) {
            if (switch (selector) {
                case "@a" -> true;
                case "@s" -> p == c.getSource().m_81373_();
                // @p and @r both take the first connected player here; the game picks the nearest
                // and a random one.
                case "@p", "@r" -> found.isEmpty();
                default -> p.m_36316_().getName().equalsIgnoreCase(selector);
            }) found.add(p);
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    private static String title(String id) {
        StringBuilder b = new StringBuilder();
        for (String w : id.split("[_/]")) if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return b.toString();
    }

    private static String who(List<ServerPlayer> players, String plural) {
        return players.size() == 1 ? players.get(0).m_7755_().getString() : players.size() + " " + plural;
    }

    private static int success(CommandContext<CommandSourceStack> c, String text, int result) {
        c.getSource().m_288197_(() -> Component.m_237113_(text), true);
        return result;
    }

    private int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        String raw = getString(c, "item"), id = raw.contains(":") ? raw : "minecraft:" + raw;
        // Any well-formed id passes here, registered or not; the game rejects ids that are not
        // registered items.
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) throw new CommandSyntaxException("Unknown item '" + raw + "'");
        String item = "[" + title(id.substring(id.indexOf(':') + 1)) + "]";
        List<ServerPlayer> players = targets(c, "targets");
        // Fixed at 6400 here; the game allows 100 stacks of the item, so 1600 ender pearls or 100
        // swords.
        if (count > 6400) {
            c.getSource().m_81352_(Component.m_237113_("Can't give more than 6400 of " + item));
            return 0;
        }
        for (ServerPlayer p : players) p.inventory.merge(id, count, Integer::sum);
        return success(c, "Gave " + count + " " + item + " to " + who(players, "players"), players.size());
    }

    private int teleport(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        List<ServerPlayer> players = targets(c, "targets");
        Entity e = c.getSource().m_81373_();
        double x = coordinate(c, "x", e.m_20185_()), y = coordinate(c, "y", e.m_20186_()), z = coordinate(c, "z", e.m_20189_());
        if (Math.abs(x) >= 3.0E7 || Math.abs(z) >= 3.0E7 || Math.abs(y) >= 2.0E7) throw new CommandSyntaxException("Invalid position for teleport");
        for (ServerPlayer p : players) p.m_6021_(x, y, z);
        return success(c, String.format(Locale.ROOT, "Teleported %s to %f, %f, %f", who(players, "entities"), x, y, z), players.size());
    }

    /** A number (x and z without a decimal point get +0.5, like the game) or ~ / ~offset. */
    private static double coordinate(CommandContext<CommandSourceStack> c, String axis, double base) throws CommandSyntaxException {
        String token = getString(c, axis), number = token.replaceFirst("^~", "");
        if (!number.matches("(-?(\\d+\\.?\\d*|\\.\\d+))?")) throw new CommandSyntaxException("Invalid coordinate '" + token + "'");
        double value = number.isEmpty() ? 0 : Double.parseDouble(number);
        return token.startsWith("~") ? base + value : value + (!axis.equals("y") && !number.contains(".") ? 0.5 : 0);
    }

    /** Like the game: a player already in that mode is not counted and gets no message. */
    private int gamemode(CommandContext<CommandSourceStack> c, List<ServerPlayer> players, String mode) {
        String name = title(mode) + " Mode";
        int changed = 0;
        for (ServerPlayer p : players) {
            if (p.gameMode.equals(mode)) continue;
            p.gameMode = mode;
            changed++;
            success(c, p == c.getSource().m_81373_() ? "Set own game mode to " + name
                    : "Set " + p.m_7755_().getString() + "'s game mode to " + name, 0);
        }
        return changed;
    }

    private int kick(CommandContext<CommandSourceStack> c, String reason) throws CommandSyntaxException {
        List<ServerPlayer> players = targets(c, "targets");
        for (ServerPlayer p : players) {
            p.connected = false;
            System.out.println("[SERVER] " + p.m_7755_().getString() + " lost connection: " + reason);
            success(c, "Kicked " + p.m_7755_().getString() + ": " + reason, 0);
        }
        return players.size();
    }
}
