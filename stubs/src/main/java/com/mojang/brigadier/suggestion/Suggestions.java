// Stand-in for Brigadier's Suggestions: the list of completions offered for a span of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(StringRange.at(0), List.of());
    private final StringRange range;
    private final List<Suggestion> list;

    public Suggestions(StringRange range, List<Suggestion> list) { this.range = range; this.list = list; }

    public StringRange getRange() { return range; }
    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    /** All suggestions of several sets, duplicates (same text) dropped, sorted by text. */
    public static Suggestions merge(Collection<Suggestions> all) {
        // Brigadier's merge also takes the command text and rewrites each suggestion to span the
        // merged range; this stub keeps each suggestion's own range and drops repeats by text
        // alone.
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
        for (Suggestions s : all) {
            for (Suggestion one : s.list) {
                byText.putIfAbsent(one.getText(), one);
                start = Math.min(start, one.getRange().getStart());
                end = Math.max(end, one.getRange().getEnd());
            }
        }
        if (byText.isEmpty()) return EMPTY;
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        sorted.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER).thenComparing(Suggestion::getText));
        return new Suggestions(StringRange.between(start, end), sorted);
    }

    @Override public String toString() { return "Suggestions" + range + list; }
}
