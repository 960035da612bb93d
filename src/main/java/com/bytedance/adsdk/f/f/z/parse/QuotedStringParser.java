/*
 * Parses a single-quoted string literal within the token-parser chain. From an opening quote it
 * scans to the next quote and pushes the text between them as a StringLiteralNode; any other
 * character passes to the next link. No escape sequences are recognised, so the first following
 * quote ends the literal.
 */
package com.bytedance.adsdk.f.f.z.parse;

import com.bytedance.adsdk.function.error.ParseException;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.f.f.f.ast.StringLiteralNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.common.decrypt_string;

import java.util.Deque;

public class QuotedStringParser extends TokenParser {
    @Override // com.bytedance.adsdk.f.f.z.parse.TokenParser
    public int parse(String str, int index, Deque<ExpressionNode> deque, Link link) {
        char charAt = charAt(index, str);
        if ('\'' != charAt) {
            return link.parse(str, index, deque);
        }
        int end = index + 1;
        int length = str.length();
        // The length bound stops the scan at the end of input when there is no closing quote.
        while (end < length && charAt(end, str) != '\'') {
            end++;
        }
        char charAt2 = charAt(end, str);
        // When no closing quote was found, a ParseException is raised that carries the input from
        // the opening quote onward.
        if ('\'' != charAt2) {
            throw new ParseException(decrypt_string.decrypt(new int[]{9487, 92, 123, 125, 102, 97, 104, 47, 106, 119,
                    127, 125, 106, 124, 124, 102, 96, 97, 47, 97, 96, 123, 47, 124, 122, 125, 125, 96, 122, 97, 107,
                    106, 107, 47, 109, 118, 47, 40}), str.substring(index));
        }
        deque.push(new StringLiteralNode(str.substring(index + 1, end)));
        // Returns the index after the closing quote. For example, "'ab'" at index 0 pushes ab and
        // returns 4.
        return end + 1;
    }
}
