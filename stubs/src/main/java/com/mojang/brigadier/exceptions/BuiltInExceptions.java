// Stand-in for Brigadier's built-in exception types: the errors the parser and argument types raise.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public final class BuiltInExceptions {
    private BuiltInExceptions() {}

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    public static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
        simple("Expected whitespace to end one argument, but found trailing data");
    public static final SimpleCommandExceptionType EXPECTED_INT = simple("Expected integer");
    public static final DynamicCommandExceptionType INVALID_INT =
        new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid integer '" + v + "'"));
    /** Arguments: value found, minimum. */
    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = new Dynamic2CommandExceptionType(
        (found, min) -> new LiteralMessage("Integer must not be less than " + min + ", found " + found));
    /** Arguments: value found, maximum. */
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = new Dynamic2CommandExceptionType(
        (found, max) -> new LiteralMessage("Integer must not be more than " + max + ", found " + found));
    public static final SimpleCommandExceptionType EXPECTED_BOOL = simple("Expected bool");
    /**
     * Brigadier's message here begins "Invalid bool," not "Invalid boolean,".
     */
    public static final DynamicCommandExceptionType INVALID_BOOL = new DynamicCommandExceptionType(
        v -> new LiteralMessage("Invalid boolean, expected true or false but found '" + v + "'"));
    public static final SimpleCommandExceptionType EXPECTED_START_QUOTE = simple("Expected quote to start a string");
    public static final SimpleCommandExceptionType UNCLOSED_QUOTE = simple("Unclosed quoted string");
    /**
     * Brigadier puts no backslash before the character, so its message reads Invalid escape
     * sequence 'x' in quoted string.
     */
    public static final DynamicCommandExceptionType INVALID_ESCAPE = new DynamicCommandExceptionType(
        c -> new LiteralMessage("Invalid escape sequence '\\" + c + "' in quoted string"));
}
