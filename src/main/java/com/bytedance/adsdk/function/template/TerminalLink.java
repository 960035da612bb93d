package com.bytedance.adsdk.function.template;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * The chain's end: no parser took the text, so it stays where it is (the tokenizer then fails).
 */
class TerminalLink implements Link {
    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque) {
        return index;
    }
}
