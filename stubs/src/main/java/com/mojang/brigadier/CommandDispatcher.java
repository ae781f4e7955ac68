// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses and runs command lines, and completes them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Builds the command and merges it into the root (a command of the same name gains the new children). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = new StringReader(parse.getReader());
        Map<CommandNode<S>, CommandSyntaxException> errors = parse.getExceptions();
        if (reader.canRead()) {
            if (errors.size() == 1) throw errors.values().iterator().next();
            // Chooses unknown-argument when several candidates failed and unknown-command
            // otherwise; Brigadier chooses by whether any node was parsed.
            if (!errors.isEmpty()) throw BuiltInExceptions.UNKNOWN_ARGUMENT.createWithContext(reader);
            if (reader.peek() == ' ') reader.skip();
            throw BuiltInExceptions.UNKNOWN_COMMAND.createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext();
        if (context.getCommand() == null) throw BuiltInExceptions.UNKNOWN_COMMAND.createWithContext(reader);
        // Runs only the context's own command; Brigadier also follows redirected child contexts
        // and forks.
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input));
    }

    // Literal children matching the next word are tried, else the argument children; nodes the source
    // may not use are skipped. Of the successful parses the one reaching furthest wins.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context) {
        S source = context.getSource();
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source) && child instanceof LiteralCommandNode<S> literal && literal.matches(original)) candidates.add(child);
        }
        if (candidates.isEmpty()) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child.canUse(source) && !(child instanceof LiteralCommandNode)) candidates.add(child);
            }
        }
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        int start = original.getCursor();
        for (CommandNode<S> child : candidates) {
            StringReader reader = new StringReader(original);
            CommandContext<S> ctx = context.copy();
            try {
                child.parse(reader, ctx);
                if (reader.canRead() && reader.peek() != ' ') throw BuiltInExceptions.EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            ctx.withNode(child, StringRange.between(start, reader.getCursor()));
            ParseResults<S> result;
            // This stub descends only into the child's own children; Brigadier also follows a
            // node's redirect target.
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, ctx);
            } else {
                result = new ParseResults<>(ctx, reader, Map.of());
            }
            int cursor = result.getReader().getCursor();
            // Ranks by cursor, then by having no errors; Brigadier first prefers a parse that read
            // all input, then an error-free one, whatever the cursor.
            if (best == null || cursor > best.getReader().getCursor()
                || cursor == best.getReader().getCursor() && !best.getExceptions().isEmpty() && result.getExceptions().isEmpty()) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getContext().getInput().length());
    }

    /** Suggests the usable children of the last node parsed before the cursor, for the text typed after it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContext<S> context = parse.getContext();
        String input = context.getInput().substring(0, Math.min(cursor, context.getInput().length()));
        CommandNode<S> parent = root;
        int start = 0;
        List<StringRange> ranges = context.getNodeRanges();
        for (int i = 0; i < ranges.size(); i++) {
            if (ranges.get(i).getEnd() < input.length()) {
                parent = context.getNodes().get(i);
                start = ranges.get(i).getEnd() + 1;
            }
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException ignored) {
                // a provider that fails offers nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
            .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
