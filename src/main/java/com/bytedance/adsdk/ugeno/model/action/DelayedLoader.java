/*
 * Waits for a delay read from an action node's JSON and then either starts a layout animation on a
 * widget or passes the node to a listener. schedule evaluates the delay text against the render
 * widget's data and posts a message to a handler on the main looper, so handleMessage runs on the
 * main thread. schedule must be called for anything to happen, and setListener before the delay
 * expires for the listener path to fire.
 */
package com.bytedance.adsdk.ugeno.model.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.LayoutNode;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.animation.ViewAnimator;
import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 延迟加载
 */
public class DelayedLoader implements WeakHandler.MessageCallback {
    private int delayMs;
    private Context context;
    private TreeNode data;
    private Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    private BaseWidget renderContext;
    private ActionHandler listener;

    public DelayedLoader(Context context, TreeNode data, BaseWidget renderContext) {
        this.context = context;
        this.data = data;
        this.renderContext = renderContext;
    }

    public void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a null node. If the evaluated delay is not an integer, the error is printed
     * and no message is posted, so handleMessage never runs.
     */
    public void schedule() {
        if (data == null) {
            return;
        }
        String sDelays = data.getJson().optString(decrypt_string.decrypt(new int[]{34968, 252, 253, 244, 249, 225 }));
        String delay = ExpressionEvaluator.evaluate(sDelays, renderContext.getData());
        try {
            delayMs = Integer.parseInt(delay);
            handler.sendEmptyMessageDelayed(1001, delayMs);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            final JSONObject jsonObject = data.getJson();
            final String type = jsonObject.optString(decrypt_string.decrypt(new int[]{10249, 125, 112, 121, 108 }));
            if(TextUtils.equals(type, decrypt_string.decrypt(new int[]{5958, 41, 40, 7, 40, 47, 43, 39, 50, 47, 41, 40 }))){
                final String sWidgetInstanceKey = jsonObject.optString(decrypt_string.decrypt(new int[]{47598, 128, 129, 138, 139, 167, 138 }));
                // The target widget is looked up by id from the root of the render widget's tree,
                // not from the render widget itself; if it cannot be found no animation starts.
                final BaseWidget root = renderContext.findRoot(renderContext);
                final BaseWidget widget = root != null ? root.findWidgetById(sWidgetInstanceKey) : null;
                JSONObject itemLayout = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{7552, 225, 238, 233, 237, 225, 244, 239, 242, 211, 229, 244 }));
                if (widget != null) {
                    LayoutNode layoutNode = LayoutNode.parse(itemLayout, widget);
                    ViewAnimator animator = new ViewAnimator(widget.getView(), layoutNode);
                    animator.start();
                }
            } else if(this.listener != null){
                this.listener.handleAction(data, renderContext, renderContext);
            }
            // Clears any further pending messages with the same code, such as a second one queued
            // by calling schedule again.
            handler.removeMessages(1001);
        }
    }
}
