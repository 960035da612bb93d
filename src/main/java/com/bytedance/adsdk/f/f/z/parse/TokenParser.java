package com.bytedance.adsdk.f.f.z.parse;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * A token reader of the tokenizer chain; link is the next one, for text that is not its token.
 */
public abstract class TokenParser {
    /** The character at index, or 0 past the end. */
    protected char charAt(int index, String str) {
        return index >= 0 && index < str.length() ? str.charAt(index) : 0;
    }

    public abstract int parse(String str, int index, Deque<ExpressionNode> deque, Link link);
}
