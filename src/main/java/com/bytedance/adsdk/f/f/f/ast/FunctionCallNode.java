/*
 * Evaluates a named function call. Each child expression is evaluated first against the variable
 * map, and the results are gathered into an argument array. The function is then looked up by name
 * through FunctionResolver and run with one entry of that map plus the arguments. The name is
 * fixed at construction, while the children arrive later through setChildren, which must be called
 * before evaluate or describe. describe rebuilds a call-like text from the name and each child's
 * own description.
 */
package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.function.FunctionResolver;
import com.bytedance.adsdk.f.f.context.InvocationContext;
import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ObjectType;
import com.bytedance.adsdk.function.template.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class FunctionCallNode implements ExpressionNode {
    private ExpressionNode[] children;
    private InvocationContext context;
    private String functionName;

    public FunctionCallNode(String str) {
        this.functionName = str;
    }

    public void setChildren(ExpressionNode[] nodes) {
        this.children = nodes;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public Object evaluate(Map<String, JSONObject> map) {
        // A new context replaces the previous one on every evaluation, so it reflects only the
        // most recent call. It is not passed to the resolved function.
        this.context = new InvocationContext();
        this.context.setName(this.functionName);
        Object[] args = new Object[this.children.length];
        int index = 0;
        while (true) {
            ExpressionNode[] nodes = this.children;
            if (index >= nodes.length) {
                break;
            }
            // A null child leaves its slot null, which keeps argument positions aligned with child
            // positions.
            if (nodes[index] != null) {
                args[index] = nodes[index].evaluate(map);
            }
            index++;
        }
        this.context.setArgs(args);
        // The function is resolved again on every evaluation. Its first parameter is the map entry
        // under a fixed key, which is null when that key is absent.
        return FunctionResolver.createFunction(this.functionName)
                .evaluate(map.get(decrypt_string.decrypt(new int[]{39198, 122, 123, 120, 127, 107, 114, 106, 65, 117, 123, 103})),
                        args);
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public ValueType getType() {
        return ObjectType.OBJECT;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.functionName);
        sb.append(decrypt_string.decrypt(new int[]{29881, 145}));
        if (this.children != null) {
            int index = 0;
            while (true) {
                ExpressionNode[] nodes = this.children;
                if (index >= nodes.length) {
                    break;
                }
                // A null child would throw here, unlike in evaluate. A separator text follows
                // every argument, including the last one.
                sb.append(nodes[index].describe());
                sb.append(decrypt_string.decrypt(new int[]{13163, 71}));
                index++;
            }
        }
        sb.append(decrypt_string.decrypt(new int[]{15652, 13}));
        return sb.toString();
    }
}
