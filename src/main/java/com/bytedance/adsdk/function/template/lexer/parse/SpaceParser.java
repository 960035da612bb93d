package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.chars.CharClass;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * Skips white space.
 */
public class SpaceParser extends TokenParser {
    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        if (!CharClass.isSpace(charAt(index, str))) {
            return link.parse(str, index, deque);
        }
        int end = index;
        while (CharClass.isSpace(charAt(end, str))) {
            end++;
        }
        return end;
    }
}
