/*
 * Fires the listener repeatedly on the main thread. handleEvent reads the repeat count and
 * interval from params and queues the first delayed message. handleMessage fires the listener and
 * either queues the next message or stops, based on the remaining count.
 */
package com.bytedance.adsdk.ugeno.ln.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.common.decrypt_string;

/**
 * 负责处理定时器类型的
 */
public class TimerHandler extends TriggerHandler implements WeakHandler.MessageCallback {
    /**
     * 时间间隔
     */
    private int intervalMs = 5000;
    /**
     * 执行次数
     */
    private int remainingCount;
    private final static int TIME_TAG = 1001;

    /**
     * Callbacks arrive on the main looper and go to this class's handleMessage.
     */
    private Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    public TimerHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handleEvent(Object... values) {
        if (params != null) {
            // A missing count falls back to 0, which means the timer repeats without end.
            remainingCount = PrimitiveParser.parseInt(params.get(decrypt_string.decrypt(new int[]{62499, 79, 76, 76, 83})),0);
            intervalMs = PrimitiveParser.parseInt(params.get(decrypt_string.decrypt(new int[]{20711, 131, 146, 149, 134, 147, 142, 136, 137})), 5000);
        }
        // Each call queues one more delayed message.
        handler.sendEmptyMessageDelayed(TIME_TAG, intervalMs);

        return true;
    }

    /**
     * listener must be set before the first tick. A count of 0 or less repeats every intervalMs,
     * and a positive count stops after that many ticks.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TIME_TAG) {
            listener.onTrigger(widget, eventData, syncing.get());
            // Example: with a count of 3, the ticks leave 2 and 1 and keep going, and the third
            // tick reaches 0 and stops, so the listener fires three times. A count of 0 or less is
            // never decremented.
            if (remainingCount <= 0 || --remainingCount > 0) {
                handler.sendEmptyMessageDelayed(TIME_TAG, intervalMs);
            } else {
                handler.removeMessages(TIME_TAG);
            }
        }
    }
}
