// Stand-in for Brigadier's StringReader: a cursor over a command line that reads words, numbers and quoted strings.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int offset) { return string.charAt(cursor + offset); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
            || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public static boolean isQuotedStringStart(char c) { return c == '"' || c == '\''; }

    public int readInt() throws CommandSyntaxException {
        // Character.isDigit also accepts non-ASCII digits, such as Arabic-Indic ones, and
        // Integer.parseInt reads them, so this stub parses them as a number. Brigadier accepts
        // only ASCII 0-9, '.' and '-' here, so there such input gives an expected-int error.
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) skip();
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw BuiltInExceptions.EXPECTED_INT.createWithContext(this);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw BuiltInExceptions.INVALID_INT.createWithContext(this, number);
        }
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (!isQuotedStringStart(quote)) throw BuiltInExceptions.EXPECTED_START_QUOTE.createWithContext(this);
        skip();
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                if (c != quote && c != '\\') {
                    cursor--;
                    throw BuiltInExceptions.INVALID_ESCAPE.createWithContext(this, String.valueOf(c));
                }
                out.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return out.toString();
            } else {
                out.append(c);
            }
        }
        throw BuiltInExceptions.UNCLOSED_QUOTE.createWithContext(this);
    }

    /** A quoted string if the next char opens a quote, else an unquoted word. */
    public String readString() throws CommandSyntaxException {
        return canRead() && isQuotedStringStart(peek()) ? readQuotedString() : readUnquotedString();
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String value = readString();
        if (value.isEmpty()) throw BuiltInExceptions.EXPECTED_BOOL.createWithContext(this);
        if (value.equals("true")) return true;
        if (value.equals("false")) return false;
        cursor = start;
        throw BuiltInExceptions.INVALID_BOOL.createWithContext(this, value);
    }
}
