/*
 * Calls an action listener after a delay and, when the node's JSON asks for it, keeps calling it
 * at that same interval. start reads and evaluates the interval and the repeat flag, then posts
 * the first message to a handler on the main looper; handleMessage fires the listener and reposts
 * itself while repeat is true.
 */
package com.bytedance.adsdk.ugeno.model.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import org.json.JSONObject;

public class RepeatTimer implements WeakHandler.MessageCallback {
    private int delayMs;
    private Context context;
    private TreeNode data;
    private Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    private BaseWidget renderContext;
    private boolean repeat;
    private ActionHandler listener;

    public RepeatTimer(Context context, TreeNode data, BaseWidget renderContext) {
        this.context = context;
        this.data = data;
        this.renderContext = renderContext;
    }

    public void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    public void start() {
        if (data == null) {
            return;
        }
        JSONObject jsonObject = data.getJson();
        // The interval text has a fallback used when the key is missing, and is evaluated against
        // the render widget's data; a non-integer result ends start with nothing scheduled.
        String sDelay = jsonObject.optString(decrypt_string.decrypt(new int[]{26432, 41, 46, 52, 37, 50, 54, 33, 44 }), decrypt_string.decrypt(new int[]{5950, 6, 14, 14, 14 }));
        String delay = ExpressionEvaluator.evaluate(sDelay, renderContext.getData());
        try {
            delayMs = Integer.parseInt(delay);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return;
        }

        try {
            // optBoolean gives false when the flag is missing, so the listener then fires only
            // once.
            repeat = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{46595, 113, 102, 115, 102, 98, 119 }));
            handler.sendEmptyMessageDelayed(1001, delayMs);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (listener != null) {
                listener.handleAction(data, renderContext, renderContext);
            }
            // Each tick schedules the next one delayMs later, after the listener call returns, so
            // the period is measured from the end of that call.
            if (repeat) {
                handler.sendEmptyMessageDelayed(1001, delayMs);
            } else {
                handler.removeMessages(1001);
            }
        }
    }
}
