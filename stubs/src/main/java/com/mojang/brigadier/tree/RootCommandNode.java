// Stand-in for Mojang's Brigadier (not served by Maven Central): root of the command tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, null); }

    @Override
    public String getName() { return ""; }
}
