package com.bytedance.adsdk.function.template;

import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * Lets its parser read the token, handing it the next link for anything else.
 */
class ChainLink implements Link {
    private final TokenParser parser;
    private final Link next;

    ChainLink(TokenParser parser, Link next) {
        this.parser = parser;
        this.next = next;
    }

    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque) {
        return parser.parse(str, index, deque, next);
    }
}
