package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.bytedance.adsdk.function.template.type.ValueKind;

import java.util.Deque;

/**
 * Reads '[' and ']', which open and close a group (or a function's arguments).
 */
public class BracketParser extends TokenParser {
    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        char c = charAt(index, str);
        if (c == '[') {
            deque.push(new SymbolNode(ValueKind.OPEN_GROUP, c));
        } else if (c == ']') {
            deque.push(new SymbolNode(ValueKind.CLOSE_GROUP, c));
        } else {
            return link.parse(str, index, deque);
        }
        return index + 1;
    }
}
