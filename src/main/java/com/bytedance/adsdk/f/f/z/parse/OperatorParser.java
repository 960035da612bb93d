/*
 * Acts as one link of the token-parser chain and turns operator characters into OperatorNode
 * entries on the deque, deferring any other character to the next link. It looks operators up in
 * OperatorTable and returns the index just past the consumed operator.
 */
package com.bytedance.adsdk.f.f.z.parse;

import com.bytedance.adsdk.function.template.chars.CharClass;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.f.f.f.ast.OperatorNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.bytedance.adsdk.function.template.type.OperatorTable;
import com.common.decrypt_string;

import java.util.Deque;

public class OperatorParser extends TokenParser {
    @Override // com.bytedance.adsdk.f.f.z.parse.TokenParser
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        if (!CharClass.isOperator(charAt(index, str))) {
            return link.parse(str, index, deque);
        }
        // Two-character operators take precedence over single-character ones
        String str2 = new String(new char[]{charAt(index, str), charAt(index + 1, str)});
        if (OperatorTable.find(str2) != null) {
            deque.push(new OperatorNode(OperatorTable.find(str2)));
            // Both characters are consumed, so the next link starts after the second one.
            return index + 2;
        }
        String valueOf = String.valueOf(charAt(index, str));
        if (OperatorTable.find(valueOf) != null) {
            deque.push(new OperatorNode(OperatorTable.find(valueOf)));
            return index + 1;
        }
        // A character that CharClass classes as an operator, but that OperatorTable lacks as a
        // single symbol, is rejected here. The message includes the preceding text.
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45168, 37, 30, 2, 21, 19, 31, 23, 30, 25, 10,
                21, 20, 74}) + valueOf + decrypt_string.decrypt(new int[]{36183, 50, 47, 54, 58, 62, 57, 50, 109})
                + str.substring(0, index));
    }
}
