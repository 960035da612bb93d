package com.bytedance.adsdk.function.template.chars;

/**
 * Character classes of the expression tokenizer.
 */
public class CharClass {
    private static final String OPERATOR_CHARS = "+-*/%<>=!&|?:";

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOperator(char c) {
        return c != 0 && OPERATOR_CHARS.indexOf(c) >= 0;
    }

    public static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    /** A character that may start a name: a letter, '_' or '$'. */
    public static boolean isNameStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '$';
    }

    /** A character inside a name or JSON path: a name character, a digit, '.', '[' or ']'. */
    public static boolean isNamePart(char c) {
        return isNameStart(c) || isDigit(c) || c == '.' || c == '[' || c == ']';
    }
}
