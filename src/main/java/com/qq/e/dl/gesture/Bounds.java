package com.qq.e.dl.gesture;

import android.view.View;

import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;

/**
 * The translation limits of a dragged view: left, top, right and bottom, each a template size
 * (percentages of the parent), resolved against the parent on the first press. Missing limits
 * leave the drag free, and bring a settle back to where the view started.
 */
class Bounds {
    private final JSONArray config;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    Bounds(JSONArray config, boolean free) {
        this.config = config;
        float missing = free ? Float.MAX_VALUE : 0;
        minX = -missing;
        minY = -missing;
        maxX = missing;
        maxY = missing;
    }

    void resolve(View host) {
        if (config == null || !(host.getParent() instanceof View)) {
            return;
        }
        View parent = (View) host.getParent();
        minX = edge(0, parent, minX);
        minY = edge(1, parent, minY);
        maxX = edge(2, parent, maxX);
        maxY = edge(3, parent, maxY);
    }

    private float edge(int index, View parent, float missing) {
        Object value = config.opt(index);
        if (value == null) {
            return missing;
        }
        return ValueParser.parse(value).getExpr().calculate(parent.getWidth(), parent.getHeight());
    }

    float getMinX() {
        return minX;
    }

    float getMinY() {
        return minY;
    }

    float getMaxX() {
        return maxX;
    }

    float getMaxY() {
        return maxY;
    }
}
