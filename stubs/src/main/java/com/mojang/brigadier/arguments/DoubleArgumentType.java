// Stand-in for brigadier's DoubleArgumentType (stubs/): any finite double.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType() implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg() { return new DoubleArgumentType(); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    /**
     * Parses a whole token, unlike brigadier, which reads from a StringReader.
     */
    public Double parse(String token) throws CommandSyntaxException {
        if (token.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) return Double.parseDouble(token);
        throw new CommandSyntaxException("Invalid double '" + token + "'");
    }
}
