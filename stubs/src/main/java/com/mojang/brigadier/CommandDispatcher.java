// Stand-in for brigadier's CommandDispatcher (stubs/): only what the mod and the stand-in host use.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns nothing, where brigadier's register returns the built LiteralCommandNode; the child
     * is kept as a builder.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Parses all the input (a matching literal beats arguments), then runs the command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        return parse(root, input, 0, source, args).run(new CommandContext<>(source, args));
    }

    /** (host) The registered top-level command names. */
    public Collection<String> rootLiterals() {
        Collection<String> names = new LinkedHashSet<>();
        for (ArgumentBuilder<S, ?> c : root.getChildren()) names.add(((LiteralArgumentBuilder<S>) c).getLiteral());
        return names;
    }

    private Command<S> parse(ArgumentBuilder<S, ?> node, String input, int pos, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        while (pos < input.length() && input.charAt(pos) == ' ') pos++;
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + input);
        if (pos >= input.length()) {
            if (node.getCommand() == null) throw error;
            return node.getCommand();
        }
        int end = input.indexOf(' ', pos);
        String token = input.substring(pos, end < 0 ? input.length() : end);
        List<ArgumentBuilder<S, ?>> candidates = node.getChildren().stream().filter(c -> c.getRequirement().test(source)
                && c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(token)).toList();
        if (candidates.isEmpty()) candidates = node.getChildren().stream().filter(c -> c.getRequirement().test(source)
                && c instanceof RequiredArgumentBuilder).toList();
        for (ArgumentBuilder<S, ?> child : candidates) {
            Map<String, Object> tried = new HashMap<>(args);
            try {
                int next = pos + token.length();
                if (child instanceof RequiredArgumentBuilder<?, ?> a) {
                    String value = a.getType().greedy() ? input.substring(pos) : token;
                    tried.put(a.getName(), a.getType().parse(value));
                    next = pos + value.length();
                }
                Command<S> command = parse(child, input, next, source, tried);
                args.putAll(tried);
                return command;
            } catch (CommandSyntaxException e) {
                if (child == candidates.get(0)) error = e;
            }
        }
        throw error;
    }
}
