// Stand-in for brigadier's CommandContext (stubs/): the source and the parsed arguments of one command run.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return type.cast(arguments.get(name));
    }
}
