// Stand-in for Brigadier's ParseResults: how far a command line was parsed, and the errors met on the way.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() { return context; }
    /** Reader left where parsing stopped; anything still readable was not consumed. */
    public StringReader getReader() { return reader; }
    /** Errors of the child nodes that failed to parse where parsing stopped. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
