package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.f.f.f.ast.FunctionCallNode;
import com.bytedance.adsdk.f.f.f.ast.JsonPathNode;
import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.bytedance.adsdk.function.template.chars.CharClass;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;

import java.util.Deque;

/**
 * Reads a name: followed by '(' it names a function (FunctionCallNode), else it is a JSON path
 * (JsonPathNode). A keyword is left to KeywordParser.
 */
public class IdentifierParser extends TokenParser {
    @Override
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        if (!CharClass.isNameStart(charAt(index, str))) {
            return link.parse(str, index, deque);
        }
        int end = index;
        while (CharClass.isNamePart(charAt(end, str))) {
            end++;
        }
        String name = str.substring(index, end);
        if (charAt(end, str) == '(') {
            deque.push(new FunctionCallNode(name));
        } else if (KeywordParser.isKeyword(name)) {
            return link.parse(str, index, deque);
        } else {
            deque.push(new JsonPathNode(name));
        }
        return end;
    }
}
