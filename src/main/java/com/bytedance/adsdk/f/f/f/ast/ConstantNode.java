/*
 * Represents a keyword constant whose value is fixed at construction. evaluate ignores the map and
 * returns that same value on every call, and describe renders it as text.
 */
package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ConstantNode implements ExpressionNode {
    private final Object value;

    /**
     * The text must match one of three fixed keywords, ignoring case, which map in order to
     * Boolean.TRUE, Boolean.FALSE and null.
     */
    public ConstantNode(String str) {
        if (str.equalsIgnoreCase(decrypt_string.decrypt(new int[]{61712, 100, 98, 101, 117}))) {
            this.value = Boolean.TRUE;
        } else if (str.equalsIgnoreCase(decrypt_string.decrypt(new int[]{42336, 6, 1, 12, 19, 5}))) {
            this.value = Boolean.FALSE;
        } else if (str.equalsIgnoreCase(decrypt_string.decrypt(new int[]{9673, 167, 188, 165, 165}))) {
            this.value = null;
        } else {
            // Any other text is rejected here. A null argument fails earlier, with a
            // NullPointerException from equalsIgnoreCase.
            throw new IllegalArgumentException();
        }
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public Object evaluate(Map<String, JSONObject> map) {
        return this.value;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public ValueType getType() {
        return ValueKind.CONSTANT;
    }

    public String toString() {
        return decrypt_string.decrypt(new int[]{12025, 178, 156, 128, 142, 150, 139, 157, 183, 150, 157, 156, 217, 162,
                146, 156, 128, 142, 150, 139, 157, 175, 152, 149, 140, 156, 196}) + this.value
                + decrypt_string.decrypt(new int[]{53983, 130});
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public String describe() {
        Object obj = this.value;
        // A null value is rendered as a fixed text, so describe does not return null for the null
        // keyword.
        return obj != null ? obj.toString() : decrypt_string.decrypt(new int[]{47005, 211, 200, 209, 209});
    }
}
