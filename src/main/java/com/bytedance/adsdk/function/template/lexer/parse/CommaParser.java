package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.bytedance.adsdk.function.template.type.ValueKind;

import java.util.Deque;

/**
 * Reads the comma between a function's arguments.
 */
public class CommaParser extends TokenParser {
    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        if (charAt(index, str) != ',') {
            return link.parse(str, index, deque);
        }
        deque.push(new SymbolNode(ValueKind.COMMA, ','));
        return index + 1;
    }
}
