// Stand-in for Mojang's Brigadier (not served by Maven Central): built-in error types.
package com.mojang.brigadier.exceptions;

public class BuiltInExceptions {
    /**
     * Brigadier's own text is "Unknown command"; this stub uses Minecraft's wording.
     */
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType("Unknown or incomplete command, see below for error");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType("Incorrect argument for command");

    public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
}
