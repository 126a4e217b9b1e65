// Stand-in for brigadier's StringArgumentType (stubs/): single words and greedy strings.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
    /**
     * Accepts any token; brigadier's word() rejects characters outside 0-9A-Za-z_-.+
     */
    public String parse(String token) { return token; }
}
