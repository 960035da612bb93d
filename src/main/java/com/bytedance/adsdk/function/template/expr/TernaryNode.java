package com.bytedance.adsdk.function.template.expr;

/**
 * condition ? ifTrue : ifFalse, its parts set by ExpressionBuilder.
 */
public interface TernaryNode extends ExpressionNode {
    void setCondition(ExpressionNode node);

    void setIfTrue(ExpressionNode node);

    void setIfFalse(ExpressionNode node);
}
