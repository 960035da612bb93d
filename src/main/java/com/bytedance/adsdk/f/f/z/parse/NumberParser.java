/*
 * Acts as one link in a chain of token parsers and recognises a numeric literal at the current
 * position, otherwise handing the same position to the next link. A number is an optional leading
 * minus sign followed by digits with at most one decimal point. The scanned text is pushed onto
 * the node deque as an IdentifierNode, and the position just past it is returned. The previously
 * pushed node on the deque decides whether a minus is a sign.
 */
package com.bytedance.adsdk.f.f.z.parse;

import com.bytedance.adsdk.function.template.chars.CharClass;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.f.f.f.ast.IdentifierNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.bytedance.adsdk.function.template.type.OperatorTable;
import com.common.decrypt_string;

import java.util.Deque;

public class NumberParser extends TokenParser {
    // A leading '-' is a sign only at the start or after an operator
    private boolean isNumberStart(String str, int index, Deque<ExpressionNode> deque) {
        if ('-' != charAt(index, str)) {
            return CharClass.isDigit(charAt(index, str));
        }
        // deque.peek returns the most recently pushed node, which is the previous token.
        if (deque.peek() == null || OperatorTable.isOperatorType(deque.peek().getType())) {
            if (CharClass.isDigit(charAt(index + 1, str))) {
                return true;
            }
            // A sign not followed by a digit, such as a minus before a space, is rejected, and the
            // message includes the text before it.
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{2903, 2, 57, 37, 50, 52, 56, 48, 57,
                    62, 45, 50, 51, 119, 122, 119, 36, 46, 58, 53, 56, 59, 123, 119, 57, 56, 35, 119, 54, 119, 57,
                    50, 48, 54, 35, 62, 33, 50, 119, 57, 34, 58, 53, 50, 37, 119, 56, 37, 119, 56, 39, 50, 37, 54,
                    35, 56, 37, 123, 119, 39, 37, 56, 53, 59, 50, 58, 119, 37, 54, 57, 48, 50, 109})
                    + str.substring(0, index));
        }
        // A minus that follows an operand is left to the next link, for example to be read as an
        // operator.
        return false;
    }

    @Override // com.bytedance.adsdk.f.f.z.parse.TokenParser
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        char charAt;
        int end;
        boolean seenDot = false;
        if (!isNumberStart(str, index, deque)) {
            return link.parse(str, index, deque);
        }
        // Scanning starts at the first digit, but the substring below starts at index, so the
        // minus is kept. For example, "-12+3" at index 0 pushes "-12" and returns 3.
        if ('-' == charAt(index, str)) {
            charAt = charAt(index + 1, str);
            end = index + 1;
        } else {
            charAt = charAt(index, str);
            end = index;
        }
        while (true) {
            // A dot is accepted only while seenDot is false, so a second dot falls through to the
            // check below.
            if (!CharClass.isDigit(charAt) && (seenDot || '.' != charAt)) {
                if ('.' == charAt) {
                    // For example, "1.2.3" fails here, and the message reports "1.2", the text up
                    // to the second dot.
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46117, 108, 73, 73, 64, 66, 68,
                            73, 5, 75, 64, 66, 68, 81, 76, 83, 64, 5, 75, 80, 72, 71, 64, 87, 5, 67, 74, 87, 72, 68, 81,
                            9, 5, 85, 87, 74, 71, 73, 64, 72, 5, 76, 75, 81, 64, 87, 83, 68, 73, 31})
                            + str.substring(index, end));
                }
                // A trailing dot is kept as-is. For example, "5.+" pushes "5." and returns 2.
                deque.push(new IdentifierNode(str.substring(index, end)));
                return end;
            }
            if ('.' == charAt) {
                seenDot = true;
            }
            charAt = charAt(end + 1, str);
            end++;
        }
    }
}
