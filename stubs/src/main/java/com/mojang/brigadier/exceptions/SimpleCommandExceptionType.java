// Stand-in for Mojang's Brigadier (not served by Maven Central): fixed-message error factory.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
    private final String message;

    public SimpleCommandExceptionType(String message) { this.message = message; }

    public CommandSyntaxException create() { return new CommandSyntaxException(message); }

    /** Same as create(); the reader position is not recorded in this stand-in. */
    public CommandSyntaxException createWithContext(StringReader reader) { return create(); }
}
