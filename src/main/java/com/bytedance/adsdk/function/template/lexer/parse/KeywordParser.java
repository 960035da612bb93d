package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.f.f.f.ast.ConstantNode;
import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.chars.CharClass;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * Reads one of the constant keywords that ConstantNode knows.
 */
public class KeywordParser extends TokenParser {
    static boolean isKeyword(String word) {
        try {
            new ConstantNode(word);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        int end = index;
        while (CharClass.isNamePart(charAt(end, str))) {
            end++;
        }
        String word = str.substring(index, end);
        if (end == index || !isKeyword(word)) {
            return link.parse(str, index, deque);
        }
        deque.push(new ConstantNode(word));
        return end;
    }
}
