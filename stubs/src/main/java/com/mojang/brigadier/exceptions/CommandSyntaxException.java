// Stand-in for Mojang's Brigadier (not served by Maven Central): checked command error.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    public CommandSyntaxException(String message) { super(message); }

    public String getRawMessage() { return getMessage(); }
}
