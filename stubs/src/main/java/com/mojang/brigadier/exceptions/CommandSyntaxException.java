// Stand-in for brigadier's CommandSyntaxException (stubs/): an unknown command or a bad argument, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
