package com.bytedance.adsdk.function.template.compute;

import com.bytedance.adsdk.f.f.f.ast.ConditionalNode;
import com.bytedance.adsdk.f.f.f.ast.FunctionCallNode;
import com.bytedance.adsdk.f.f.f.ast.OperatorNode;
import com.bytedance.adsdk.function.error.ParseException;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.OperatorTable;
import com.bytedance.adsdk.function.template.type.ValueKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tree from the tokens in reading order: groups and function arguments first, then
 * operators by OperatorTable priority (left to right within one), the ternary last.
 */
public class ExpressionBuilder {
    private final List<ExpressionNode> tokens;
    private final String source;
    private int position;

    private ExpressionBuilder(List<ExpressionNode> tokens, String source) {
        this.tokens = tokens;
        this.source = source;
    }

    /** end is where the tokenizer stopped, for the message when nothing was read. */
    public static ExpressionNode build(List<ExpressionNode> tokens, String source, int end) {
        if (tokens.isEmpty()) {
            throw new ParseException("", source.substring(0, Math.min(end, source.length())));
        }
        ExpressionBuilder builder = new ExpressionBuilder(tokens, source);
        ExpressionNode root = builder.ternary();
        if (builder.position < tokens.size()) {
            throw builder.error();
        }
        return root;
    }

    private ExpressionNode ternary() {
        ExpressionNode condition = binary(1);
        if (!nextIs(OperatorTable.QUESTION)) {
            return condition;
        }
        position++;
        ConditionalNode node = new ConditionalNode();
        node.setCondition(condition);
        node.setIfTrue(ternary());
        expect(OperatorTable.COLON);
        node.setIfFalse(ternary());
        return node;
    }

    private ExpressionNode binary(int minPriority) {
        ExpressionNode left = primary();
        while (position < tokens.size() && tokens.get(position) instanceof OperatorNode) {
            OperatorNode operator = (OperatorNode) tokens.get(position);
            int priority = operator.getOperator().getPriority();
            if (priority < minPriority) {
                break;
            }
            position++;
            operator.setOperands(left, binary(priority + 1));
            left = operator;
        }
        return left;
    }

    private ExpressionNode primary() {
        if (position >= tokens.size()) {
            throw error();
        }
        ExpressionNode token = tokens.get(position++);
        if (token.getType() == ValueKind.OPEN_GROUP) {
            ExpressionNode inner = ternary();
            expect(ValueKind.CLOSE_GROUP);
            return inner;
        }
        if (token instanceof FunctionCallNode) {
            expect(ValueKind.OPEN_GROUP);
            List<ExpressionNode> args = new ArrayList<>();
            if (nextIs(ValueKind.CLOSE_GROUP)) {
                position++;
            } else {
                args.add(ternary());
                while (nextIs(ValueKind.COMMA)) {
                    position++;
                    args.add(ternary());
                }
                expect(ValueKind.CLOSE_GROUP);
            }
            ((FunctionCallNode) token).setChildren(args.toArray(new ExpressionNode[0]));
            return token;
        }
        if (token instanceof OperatorNode || token.getType() == ValueKind.CLOSE_GROUP
                || token.getType() == ValueKind.COMMA) {
            position--;
            throw error();
        }
        return token;
    }

    private boolean nextIs(Object type) {
        if (position >= tokens.size()) {
            return false;
        }
        ExpressionNode token = tokens.get(position);
        return token.getType() == type;
    }

    private void expect(Object type) {
        if (!nextIs(type)) {
            throw error();
        }
        position++;
    }

    private ParseException error() {
        StringBuilder rest = new StringBuilder();
        for (int i = position; i < tokens.size(); i++) {
            rest.append(tokens.get(i).describe());
        }
        return new ParseException(source + " ", rest.toString());
    }
}
