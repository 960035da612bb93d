package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.animation.effects.AnimatorFactory;
import com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation;
import com.bytedance.sdk.component.adexpress.dynamic.template.NodeAttributes;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One widget of a dynamic express ad: a frame at its node's laid-out box (dp, relative to the
 * parent widget), painted with the node's background colour, holding its child widgets and running
 * the node's animations.
 */
public class DynamicBaseWidget extends FrameLayout implements Releasable {
    protected final DynamicRootView rootView;
    protected final ViewNode viewNode;
    protected final NodeAttributes attributes;
    protected boolean canUseSensor;
    private final List<CancelableAnimation> animations = new ArrayList<>();

    public DynamicBaseWidget(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context);
        this.rootView = rootView;
        this.viewNode = viewNode;
        this.attributes = new NodeAttributes(viewNode.getNodeInfo());
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }

    public ViewNode getViewNode() {
        return viewNode;
    }

    /** Sizes and places the widget in its parent and paints its background. */
    public void build() {
        Context context = getContext();
        LayoutParams params = new LayoutParams(
                (int) DisplayUtils.dpToPx(context, viewNode.getBottom()),
                (int) DisplayUtils.dpToPx(context, viewNode.getWidth()));
        params.leftMargin = (int) DisplayUtils.dpToPx(context, viewNode.getTop());
        params.topMargin = (int) DisplayUtils.dpToPx(context, viewNode.getRight());
        setLayoutParams(params);
        if (!TextUtils.isEmpty(viewNode.getNodeInfo().getStyleInfo().getBackgroundColor())) {
            setBackgroundColor(attributes.getBackgroundColor());
        }
    }

    /** Starts the animations that the node's style lists, once the widget is in its parent. */
    public void startAnimations() {
        List<TemplateAnimation> configs = viewNode.getNodeInfo().getStyleInfo().getChildren();
        if (configs == null) {
            return;
        }
        for (TemplateAnimation config : configs) {
            BaseAnimation animation = AnimatorFactory.getInstance().createAnimator(this, config);
            if (animation != null) {
                animations.add(animation);
                animation.start();
            }
        }
    }

    @Override
    public void release() {
        for (CancelableAnimation animation : animations) {
            animation.cancel();
        }
        animations.clear();
    }
}
