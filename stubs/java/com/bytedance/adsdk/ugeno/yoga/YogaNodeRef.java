package com.bytedance.adsdk.ugeno.yoga;

import android.view.View;

/**
 * Stand-in for the vendored Yoga node of a layout (not on Maven Central): it keeps the container's
 * flex settings; the stand-in layout pads its view by the node's padding.
 */
public class YogaNodeRef {
    private final View view;
    private FlexDirection flexDirection;
    private FlexWrap flexWrap;
    private PositionType positionType;
    private FlexAlign alignItems;
    private FlexAlign alignContent;

    YogaNodeRef(View view) {
        this.view = view;
    }

    public void setFlexDirection(FlexDirection flexDirection) {
        this.flexDirection = flexDirection;
    }

    public void setFlexWrap(FlexWrap flexWrap) {
        this.flexWrap = flexWrap;
    }

    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }

    public void setAlignItems(FlexAlign alignItems) {
        this.alignItems = alignItems;
    }

    public void setAlignContent(FlexAlign alignContent) {
        this.alignContent = alignContent;
    }

    public void setPadding(FlexEdge edge, float padding) {
        int p = (int) padding;
        switch (edge) {
            case LEFT:
                view.setPadding(p, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case TOP:
                view.setPadding(view.getPaddingLeft(), p, view.getPaddingRight(), view.getPaddingBottom());
                break;
            case RIGHT:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), p, view.getPaddingBottom());
                break;
            default:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), p);
                break;
        }
    }
}
