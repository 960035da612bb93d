/*
 * Evaluates a ternary expression. The condition subtree is evaluated against the variable map, and
 * then only the chosen branch is evaluated against the same map, so the other branch's work is
 * skipped. Whoever builds the tree supplies the three subtrees through the setters. All three must
 * be set before evaluate or describe is called, or a NullPointerException follows.
 */
package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.expr.TernaryNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ConditionalNode implements TernaryNode {
    private ExpressionNode condition;
    private ExpressionNode ifFalse;
    private ExpressionNode ifTrue;

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public Object evaluate(Map<String, JSONObject> map) {
        Object evaluate = this.condition.evaluate(map);
        // A null condition short-circuits to null rather than picking either branch.
        if (evaluate == null) {
            return null;
        }
        // The cast throws ClassCastException if the condition yields anything other than a
        // Boolean, such as a number or a string.
        return (Boolean) evaluate ? this.ifTrue.evaluate(map) : this.ifFalse.evaluate(map);
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public ValueType getType() {
        return ValueKind.CONDITIONAL;
    }

    @Override // com.bytedance.adsdk.function.template.expr.TernaryNode
    public void setCondition(ExpressionNode expressionNode) {
        this.condition = expressionNode;
    }

    @Override // com.bytedance.adsdk.function.template.expr.TernaryNode
    public void setIfTrue(ExpressionNode expressionNode) {
        this.ifTrue = expressionNode;
    }

    @Override // com.bytedance.adsdk.function.template.expr.TernaryNode
    public void setIfFalse(ExpressionNode expressionNode) {
        this.ifFalse = expressionNode;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public String describe() {
        // Each subtree renders itself, and fixed separator texts join the three descriptions in
        // condition, true-branch, false-branch order.
        return this.condition.describe() + decrypt_string.decrypt(new int[]{32904, 183}) + this.ifTrue.describe()
                + decrypt_string.decrypt(new int[]{5610, 208}) + this.ifFalse.describe();
    }

    public String toString() {
        return describe();
    }
}
