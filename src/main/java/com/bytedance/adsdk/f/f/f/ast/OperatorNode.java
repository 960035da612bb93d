package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.f.f.ci.arithmetic.EqualsOps;
import com.bytedance.adsdk.f.f.ci.arithmetic.LessThanOps;
import com.bytedance.adsdk.f.f.ci.arithmetic.SubtractOps;
import com.bytedance.adsdk.f.f.ci.u.AddOps;
import com.bytedance.adsdk.f.f.ci.u.ModuloOps;
import com.bytedance.adsdk.f.f.ci.u.DivideOps;
import com.bytedance.adsdk.f.f.ci.u.MultiplyOps;
import com.bytedance.adsdk.f.f.ci.u.GreaterThanOps;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.OperatorTable;
import com.bytedance.adsdk.function.template.type.ValueType;

import org.json.JSONObject;

import java.util.Map;
import java.util.Objects;

/**
 * A binary operator over two operand nodes (set by ExpressionBuilder). Arithmetic and ordering go
 * through the operator classes (lb add, SubtractOps, x multiply, u divide, ln remainder, z greater,
 * LessThanOps); '+' joins text when either side is a String; '&&' and '||' evaluate the right side
 * only when needed.
 */
public class OperatorNode implements ExpressionNode {
    private final OperatorTable operator;
    private ExpressionNode left;
    private ExpressionNode right;

    public OperatorNode(OperatorTable operator) {
        this.operator = operator;
    }

    public OperatorTable getOperator() {
        return operator;
    }

    public void setOperands(ExpressionNode left, ExpressionNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> map) {
        Object l = left.evaluate(map);
        switch (operator) {
            case AND:
                return isTrue(l) && isTrue(right.evaluate(map));
            case OR:
                return isTrue(l) || isTrue(right.evaluate(map));
            default:
                break;
        }
        Object r = right.evaluate(map);
        switch (operator) {
            case EQUAL:
                return isEqual(l, r);
            case NOT_EQUAL:
                return !isEqual(l, r);
            case ADD:
                if (l instanceof String || r instanceof String) {
                    return String.valueOf(l) + r;
                }
                return AddOps.add((Number) l, (Number) r);
            case SUBTRACT:
                return SubtractOps.subtract((Number) l, (Number) r);
            case MULTIPLY:
                return MultiplyOps.multiply((Number) l, (Number) r);
            case DIVIDE:
                return DivideOps.divide((Number) l, (Number) r);
            case MODULO:
                return ModuloOps.modulo((Number) l, (Number) r);
            case GREATER:
                return GreaterThanOps.greaterThan(l, (Number) r);
            case LESS:
                return LessThanOps.lessThan(l, (Number) r);
            case GREATER_EQUAL:
                return !(Boolean) LessThanOps.lessThan(l, (Number) r);
            case LESS_EQUAL:
                return !(Boolean) GreaterThanOps.greaterThan(l, (Number) r);
            default:
                throw new UnsupportedOperationException(operator.getSymbol());
        }
    }

    private static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private static boolean isEqual(Object l, Object r) {
        if (l instanceof Number && r instanceof Number) {
            return EqualsOps.isEqual((Number) l, (Number) r);
        }
        return Objects.equals(l, r);
    }

    @Override
    public ValueType getType() {
        return operator;
    }

    @Override
    public String describe() {
        if (left == null) {
            return operator.getSymbol();
        }
        return "(" + left.describe() + " " + operator.getSymbol() + " " + right.describe() + ")";
    }

    public String toString() {
        return describe();
    }
}
