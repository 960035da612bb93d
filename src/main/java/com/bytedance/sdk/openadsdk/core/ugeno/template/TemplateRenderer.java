/*
 * Renders a template from JSON on the main thread and passes actions and touch events from the
 * rendered tree to listeners set on this object. renderOnMainThread either builds at once or posts
 * the build to the main handler. buildView reports the result to the ad record and to the supplied
 * callback. After a successful render this object becomes the renderer's render callback and event
 * handler, so handleAction forwards index 1 nodes to the click listener and onTouch forwards
 * touches to the event listener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateRenderCallback;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TemplateRenderer implements ActionHandler, RenderCallback {
    private Context context;
    private int templateIndex;

    private ComponentInfo adRecord;
    private String templateKey;
    /**
     * 模板根容器
     */
    private BaseWidget<View> targetView;
    /**
     * Receives nodes from handleAction; it may be null, in which case actions are dropped.
     */
    private ActionCallback clickListener;

    /**
     * Receives touch events from onTouch; it may be null, in which case touches are dropped.
     */
    private RenderCallback eventListener;

    public TemplateRenderer(Context context, ComponentInfo adRecord, String templateKey, int templateIndex) {
        this.context = context;
        this.adRecord = adRecord;
        this.templateKey = templateKey;
        this.templateIndex = templateIndex;
    }

    /**
     * 设置动作回调监听器
     *
     * @param listener 回调监听器
     */
    public void setClickListener(ActionCallback listener) {
        this.clickListener = listener;
    }

    public void setEventListener(RenderCallback eventListener) {
        this.eventListener = eventListener;
    }

    public void renderOnMainThread(final JSONObject data, final JSONObject extraData, final TemplateRenderCallback callback) {
        // Called on the main thread, the build runs at once and the callback fires before this
        // method returns. From any other thread, the build is posted and the callback runs later
        // on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            buildView(data, extraData, callback);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    buildView(data, extraData, callback);
                }
            });
        }
    }

    private void buildView(JSONObject data, JSONObject extraData, TemplateRenderCallback callback) {
        com.bytedance.adsdk.ugeno.animation.TemplateRenderer nativeTemplateRender = new com.bytedance.adsdk.ugeno.animation.TemplateRenderer(context);

        // The returned root widget is kept in a field and is also handed to the success callback.
        targetView = nativeTemplateRender.render(data);

        // On a null root, failure code -1 goes to both the ad record and the callback. The method
        // then returns before any handlers are attached, so this object receives no events from
        // that renderer.
        if (targetView == null) {
            if (adRecord != null) {
                adRecord.onRenderFail(-1, decrypt_string.decrypt(new int[]{58103, 130, 144, 146, 153, 152, 215, 133, 146, 153, 147, 146, 133, 215, 145, 150, 158, 155}));
            }

            if (callback != null) {
                callback.onFailure(-1, decrypt_string.decrypt(new int[]{35298}));
            }

            return;
        }

        // This object is registered as the render callback and the event handler before extraData
        // is applied to the rendered tree.
        nativeTemplateRender.setRenderCallback(this);
        nativeTemplateRender.setEventHandler(this);
        nativeTemplateRender.updateData(extraData);
        // Success is reported with a duration of 0.
        adRecord.onRenderSuccess((long) 0);
        if (callback != null) {
            callback.onSuccess(targetView);
        }
    }

    @Override
    public void handleAction(TreeNode node, ActionHandler.Callback callback, ActionHandler.Listener listener) {
        if (node == null) {
            return;
        }

        // Only nodes with index 1 reach the click listener; all other nodes, and the passed
        // callback and listener, are left unused.
        if (node.getIndex() == 1) {
            if (clickListener != null) {
                clickListener.onAction(node);
            }
        }
    }

    @Override
    public void onTouch(BaseWidget view, MotionEvent event) {
        if (eventListener != null) {
            eventListener.onTouch(view, event);
        }
    }

    @Override
    public void onEvent(BaseWidget view, String renderType, ActionConfig.ActionItem action) {

    }

    /**
     * Package-private, so only classes in this package can implement it and receive actions.
     */
    interface ActionCallback {
        /**
         * 动作回调
         *
         * @param node 触发动作的节点
         */
        void onAction(TreeNode node);
    }

}
