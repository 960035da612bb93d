/*
 * Turns an expression string into a tree of ExpressionNode objects once, then evaluates that tree
 * against JSON data. Construction immediately runs the source through a shared chain of token
 * parsers, which push nodes onto a deque. The nodes are then reordered left to right and handed to
 * ExpressionBuilder to form the root. Rendering may be repeated, but tokenizing happens only once
 * per instance, and failures surface as ExpressionParseException carrying the source.
 */
package com.bytedance.adsdk.function.template;

import com.bytedance.adsdk.function.template.compute.ExpressionBuilder;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.parser.Link;
import com.bytedance.adsdk.function.template.lexer.parse.BracketParser;
import com.bytedance.adsdk.function.template.lexer.parse.CommaParser;
import com.bytedance.adsdk.function.template.lexer.parse.IdentifierParser;
import com.bytedance.adsdk.function.template.lexer.parse.KeywordParser;
import com.bytedance.adsdk.f.f.z.parse.NumberParser;
import com.bytedance.adsdk.f.f.z.parse.OperatorParser;
import com.bytedance.adsdk.function.template.lexer.parse.ParenParser;
import com.bytedance.adsdk.f.f.z.parse.QuotedStringParser;
import com.bytedance.adsdk.function.template.lexer.parse.SpaceParser;
import com.bytedance.adsdk.f.f.z.parse.TokenParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpressionParser {

    private static final Link BASE_CHAIN;

    // 用于存储分析得到的结点
    private Deque<ExpressionNode> pending = new LinkedList<>();

    private ExpressionNode root;
    private final Link chain;

    private String source;


    static {
        TokenParser[] parsers = new TokenParser[]{
                new SpaceParser(),
                new BracketParser(),
                new ParenParser(),
                new QuotedStringParser(),
                new CommaParser(),
                new IdentifierParser(),
                new NumberParser(),
                new KeywordParser(),
                new OperatorParser()
        };

        // The chain is wrapped back to front, so parsers[0] becomes the outermost link and
        // TerminalLink the innermost. The array order therefore fixes the order in which the links
        // sit in the chain.
        Link chain = new TerminalLink();
        for (int i = parsers.length - 1; i > -1; --i) {
            chain = new ChainLink(parsers[i], chain);
        }
        BASE_CHAIN = chain;
    }

    private ExpressionParser(String source, Link base) {
        this.chain = base;
        this.source = source;
        // Tokenizing in the constructor means a returned instance always has a root; any failure
        // is rethrown with the full source attached.
        try {
            this.tokenize();
        } catch (Exception  e) {            // 重新抛出异常以提供更多的 source 信息。
            throw new com.bytedance.adsdk.function.error.ExpressionParseException(source, e);
        }
    }

    public static ExpressionParser parse(String source) {
        return new ExpressionParser(source, BASE_CHAIN);
    }

    private void tokenize() {
        int start = 0;
        int len = source.length();

        int tmp = 0;
        while (start < len) {
            String string = source;
            Link chain = this.chain;
            tmp = start;
            start = chain.parse(string, start, pending);
            // Each link call must advance the position. If no parser consumes any input, the loop
            // would spin forever, so the error reports the source prefix before the stuck
            // position.
            if (start == tmp) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58918,115,72,84,67,69,73,65,72,79,92,67,66,6,67,94,86,84,67,85,85,79,73,72,10,6,83,72,84,67,69,73,65,72,79,92,67,66,6,69,78,71,84,71,69,82,67,84,85,6,67,72,69,73,83,72,82,67,84,67,66,6,66,83,84,79,72,65,6,86,71,84,85,79,72,65,28}) + source.substring(0, tmp));
            }
        }

        // 因为是最后解析的添加到头部，所以需要反转一下链表，转换为正常的从左到右的顺序。
        List<ExpressionNode> linear = new ArrayList<>();
        ExpressionNode first;
        // Nodes are read from the head, where the newest sits, and each is inserted at index 0.
        // For a deque holding C, B, A this builds A, B, C. For an empty source the list stays
        // empty and still reaches ExpressionBuilder.
        while ((first = pending.pollFirst()) != null) {
            linear.add(0, first);
        }

        root = ExpressionBuilder.build(linear, source, start);

        // The deque is dropped once the root exists, so tokenize cannot run again on the same
        // instance.
        pending = null;
    }

    public <T> T renderJson(JSONObject json) {
        Map<String, JSONObject> params = new HashMap<>();
        // The JSON is wrapped in a map under one fixed key, which is the name the expression tree
        // must look up.
        params.put(decrypt_string.decrypt(new int[]{63789,73,72,75,76,88,65,89,114,70,72,84}), json);
        return renderMap(params);
    }

    public <T> T renderMap(Map<String, JSONObject> params) {
        // The cast is unchecked, so a mismatched type only fails with ClassCastException where the
        // caller assigns the result.
        return (T) root.evaluate(params);
    }
}
