package com.bytedance.adsdk.function.template.parser;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;

import java.util.Deque;

/**
 * One link of the tokenizer chain: reads a token at index, pushes it on the deque and returns the
 * index after it, or hands on to the next link.
 */
public interface Link {
    int parse(String str, int index, Deque<ExpressionNode> deque);
}
