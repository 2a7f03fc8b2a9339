// Stand-in for Mojang's Brigadier (not served by Maven Central): command tree, execution and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal under the root (merged with one of the same name); returns the node in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Brigadier returns the newly built node even when addChild merged it into an existing
        // one; this stub returns the node actually held in the tree.
        return root.getChild(node.getName()) instanceof LiteralCommandNode<S> merged ? merged : node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse p = new Parse(input, source);
        if (p.steps.isEmpty()) throw ERRORS.dispatcherUnknownCommand().create();
        if (!p.consumed) throw p.error != null ? p.error : ERRORS.dispatcherUnknownArgument().create();
        Command<S> command = p.steps.get(p.steps.size() - 1).node.getCommand();
        if (command == null) throw ERRORS.dispatcherUnknownCommand().create();
        return command.run(new CommandContext<>(source, input, p.arguments(p.steps.size())));
    }

    /**
     * Brigadier takes ParseResults and returns a future of Suggestions with ranges; this stub
     * reparses the raw input and returns plain strings.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        Parse p = new Parse(input, source);
        // If the whole input matched, its last token may be incomplete: complete that one.
        int used = p.consumed ? p.steps.size() - 1 : p.steps.size();
        CommandNode<S> parent = used == 0 ? root : p.steps.get(used - 1).node;
        int start = p.consumed ? p.steps.get(used).start : p.pos;
        String partial = input.substring(start).toLowerCase(Locale.ROOT);
        CommandContext<S> context = new CommandContext<>(source, input, p.arguments(used));
        Set<String> out = new LinkedHashSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            List<String> found = List.of();
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode<S> literal) found = List.of(literal.getLiteral());
            else if (child instanceof ArgumentCommandNode<S, ?> arg && arg.getCustomSuggestions() != null) {
                try {
                    found = arg.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList();
                } catch (CommandSyntaxException e) {
                    continue;
                }
            }
            for (String s : found) if (s.toLowerCase(Locale.ROOT).startsWith(partial)) out.add(s);
        }
        return new ArrayList<>(out);
    }

    private record Step<S>(CommandNode<S> node, int start, Object value) {}

    /** Matches the input token by token from the root, as far as it goes. */
    private final class Parse {
        final List<Step<S>> steps = new ArrayList<>();
        boolean consumed;             // the whole input matched
        int pos;                      // start of the next (unmatched) token
        CommandSyntaxException error; // argument error at the level where matching stopped

        Parse(String input, S source) {
            StringReader reader = new StringReader(input);
            for (CommandNode<S> node = root; ; ) {
                Step<S> match = null;
                for (CommandNode<S> child : node.getChildren()) {
                    reader.setCursor(pos);
                    if (child instanceof LiteralCommandNode<S> lit && lit.canUse(source) && lit.matches(reader)) {
                        match = new Step<>(lit, pos, null);
                        break;
                    }
                }
                // Brigadier parses every candidate argument and keeps the best result; this stub
                // keeps the first argument that parses, in child order.
                for (CommandNode<S> child : node.getChildren()) {
                    if (match != null || !(child instanceof ArgumentCommandNode<S, ?> arg) || !arg.canUse(source)) continue;
                    reader.setCursor(pos);
                    try {
                        Object value = arg.getType().parse(reader);
                        if (!reader.canRead() || reader.peek() == ' ') match = new Step<>(arg, pos, value);
                        else error = ERRORS.dispatcherUnknownArgument().create(); // token has trailing data
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
                if (match == null) return;
                error = null;
                steps.add(match);
                node = match.node;
                pos = reader.getCursor() + 1; // skip exactly one separating space
                consumed = !reader.canRead();
                if (consumed || pos >= input.length()) return; // done, or a trailing space
            }
        }

        Map<String, Object> arguments(int count) {
            Map<String, Object> args = new LinkedHashMap<>();
            for (Step<S> s : steps.subList(0, count)) if (s.value != null) args.put(s.node.getName(), s.value);
            return args;
        }
    }
}
