// Stand-in for Mojang's Brigadier (not served by Maven Central): base of the tree builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    /**
     * Brigadier holds builder children in a node that merges same-named ones at then; this plain
     * list keeps duplicates.
     */
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    public abstract CommandNode<S> build();

    public T then(ArgumentBuilder<S, ?> child) { return then(child.build()); } // built now, like Brigadier

    public T then(CommandNode<S> child) { children.add(child); return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }

    protected <N extends CommandNode<S>> N addChildrenTo(N node) {
        for (CommandNode<S> child : children) node.addChild(child);
        return node;
    }
}
