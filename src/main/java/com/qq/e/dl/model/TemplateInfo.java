package com.qq.e.dl.model;

import com.qq.e.dl.value.ConstantValue;
import com.qq.e.dl.value.DataValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One node of a parsed layout template: its type (the ViewFactory builder's key), its attribute
 * values, children, animations and elements. A node's own binding flag is its state; the flag it
 * inherits from its parent is its mode (1: the node waits for data before it renders).
 */
public class TemplateInfo {
    public final String type;
    public final TemplateInfo[] children;
    public final Map<String, ConstantValue> constants;
    public final Map<String, DataValue> expressions;
    public final AnimationSpec[] animations;
    public final Element[] elements;
    public final ElementConfig[] elementConfigs;
    /** The data the root is bound with first. */
    public final JSONObject data;
    /** The selectors of the whole tree, on the root only. */
    public String selectors;
    private final int state;
    private final int mode;

    private TemplateInfo(Builder builder) {
        type = builder.tag;
        children = builder.children;
        constants = builder.constants;
        expressions = builder.expressions;
        animations = builder.animations;
        elements = builder.elements;
        elementConfigs = builder.elementConfigs;
        data = builder.data;
        state = builder.inheritableMinCount;
        mode = builder.inheritedMinCount;
    }

    public int getState() {
        return state;
    }

    public int getMode() {
        return mode;
    }

    public static class Builder {
        public String tag;
        public int inheritedMinCount;
        public int inheritableMinCount;
        public TemplateInfo[] children;
        public Map<String, ConstantValue> constants = new HashMap<>();
        public Map<String, DataValue> expressions = new HashMap<>();
        public AnimationSpec[] animations;
        public Element[] elements;
        public ElementConfig[] elementConfigs;
        public JSONObject data;

        public TemplateInfo build() {
            return new TemplateInfo(this);
        }
    }
}
