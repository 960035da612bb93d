package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.callback.RenderOptions;
import com.bytedance.sdk.component.adexpress.dynamic.render.WidgetFactory;
import com.bytedance.sdk.component.adexpress.dynamic.template.NodeAttributes;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.AdLifecycle;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.util.List;

/**
 * The view of a dynamic express ad: it turns the laid-out node tree into widgets, one per node,
 * each inside its parent's, and tells its listener how the render ended.
 */
public class DynamicRootView extends FrameLayout {
    private final ThemeStatusBroadcastReceiver themeReceiver;
    private final boolean open;
    private final RenderRequest renderRequest;
    private final RenderOptions options;
    private AdLifecycle renderListener;
    private boolean paused;
    private boolean soundMute;
    private int renderType;

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver themeReceiver, boolean open,
                           RenderRequest renderRequest, RenderOptions options) {
        super(context);
        this.themeReceiver = themeReceiver;
        this.open = open;
        this.renderRequest = renderRequest;
        this.options = options;
    }

    public RenderRequest getRenderRequest() {
        return renderRequest;
    }

    public void setRenderListener(AdLifecycle listener) {
        this.renderListener = listener;
    }

    /** Builds the widget tree; a node that no widget stands for fails the render. */
    public void render(ViewNode root, int renderType) {
        this.renderType = renderType;
        removeAllViews();
        if (!addWidget(root, this)) {
            removeAllViews();
            onRenderFail(renderType, root.getNodeInfo() == null ? null : root.getNodeInfo().getType());
            return;
        }
        if (renderListener != null) {
            renderListener.onRenderResult(new RenderData(true, 0, null));
        }
    }

    private boolean addWidget(ViewNode node, ViewGroup parent) {
        DynamicBaseWidget widget = WidgetFactory.createWidget(getContext(), this, node);
        if (widget == null) {
            return false;
        }
        widget.build();
        parent.addView(widget);
        widget.startAnimations();
        List<ViewNode> children = node.getChildren();
        if (children != null) {
            for (ViewNode child : children) {
                if (child != null && !addWidget(child, widget)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onRenderFail(int code, String message) {
        if (renderListener != null) {
            renderListener.onRenderResult(new RenderData(false, code, message));
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setSoundMute(boolean mute) {
        soundMute = mute;
    }

    public void setBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(NodeAttributes.parseColor(color));
        }
    }

    /** The colour behind the ad's material, shown where the material leaves the view uncovered. */
    public void setBgMaterialCenterCalcColor(String color) {
        if (!TextUtils.isEmpty(color) && getBackground() == null) {
            setBackgroundColor(NodeAttributes.parseColor(color));
        }
    }
}
