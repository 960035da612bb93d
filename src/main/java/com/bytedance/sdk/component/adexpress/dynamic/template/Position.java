package com.bytedance.sdk.component.adexpress.dynamic.template;

/**
 * A point in the layout (dp), moved along a row as its children are placed.
 */
public class Position {
    public float x;
    public float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
