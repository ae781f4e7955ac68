// Stand-in for Brigadier's CommandContext: the source, parsed nodes and argument values of one command line.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final List<CommandNode<S>> nodes;
    private final List<StringRange> ranges;
    private Command<S> command;

    public CommandContext(S source, String input) {
        this(source, input, new LinkedHashMap<>(), new ArrayList<>(), new ArrayList<>(), null);
    }

    private CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments,
                           List<CommandNode<S>> nodes, List<StringRange> ranges, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.nodes = nodes;
        this.ranges = ranges;
        this.command = command;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    /** The command of the last parsed node (null when the line is incomplete). */
    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    /** The input range of each node in getNodes(), in the same order. */
    public List<StringRange> getNodeRanges() { return ranges; }

    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> arg = arguments.get(name);
        if (arg == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = arg.getResult();
        if (!clazz.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
                + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(result);
    }

    // Used by the parser while it walks the tree.
    public CommandContext<S> copy() {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), new ArrayList<>(nodes), new ArrayList<>(ranges), command);
    }

    public void withArgument(String name, ParsedArgument<S, ?> argument) { arguments.put(name, argument); }

    public void withNode(CommandNode<S> node, StringRange range) {
        nodes.add(node);
        ranges.add(range);
        command = node.getCommand();
    }
}
