/*
 * Connects a motion sensor helper of type 2 to a template widget so that sensor triggers reach the
 * widget's trigger listener. The constructor builds the helper from the shared motion config.
 * handleEvent registers this object as the widget's lifecycle listener, copies up to four optional
 * parameters from the widget's data source into the helper, and attaches the trigger listener.
 * onDrawn starts the sensor when the view is shown, onDetached stops it, and visibility changes
 * start or stop it, so the sensor runs only after handleEvent has been called.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.sensor;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ln.gesture.TriggerHandler;
import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.animation.LifecycleListener;
import com.bytedance.adsdk.ugeno.animation.RenderEvent;
import com.bytedance.sdk.component.utils.MotionSensorHelper;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class SecondaryMotionWidget extends TriggerHandler implements LifecycleListener{
    /**
     * Helper created with type 2; handleEvent rebuilds it if it is null, and every other use
     * checks for null first.
     */
    private MotionSensorHelper motionController;

    public SecondaryMotionWidget(Context context) {
        super(context);
        motionController = new MotionSensorHelper(context, 2,
            AdSdkManager.getInstance().getMotionConfig());
    }

    @Override
    public boolean handleEvent(Object... args) {
        // Without this registration no lifecycle callback below runs, and the sensor is never
        // started by this widget.
        widget.setLifecycleListener(this);
        if (motionController == null) {
            motionController = new MotionSensorHelper(context, 2,
                AdSdkManager.getInstance().getMotionConfig());
        }
        DataSource dataSource = widget.getImageRequest();
        // A null data source skips both the parameters and the trigger listener below, so no
        // trigger is forwarded for that widget.
        if (dataSource != null) {
            Map<String, Object> params = dataSource.getParams();
            if (params != null) {
                Object value = params.get(decrypt_string.decrypt(new int[]{62848, 242, 239, 244, 225, 244, 233, 239, 238, 223, 225, 238, 231, 236, 229}));
                // Only an Integer is applied, widened to float; for example 30 becomes 30.0f. Any
                // other type is ignored.
                if (value instanceof Integer) {
                    motionController.setSecondaryValue((float) ((Integer) value).intValue());
                }
                Object mode = params.get(decrypt_string.decrypt(new int[]{33384, 11, 9, 4, 11, 29, 4, 9, 28, 1, 7, 6, 55, 5, 13, 28, 0, 7, 12, 55, 28, 31, 1, 27, 28}));
                if (mode instanceof Integer) {
                    motionController.setSecondaryMode(((Integer) mode).intValue());
                }
                Object config = params.get(decrypt_string.decrypt(new int[]{28563, 231, 228, 250, 224, 231, 204, 240, 252, 253, 245, 250, 244}));
                if (config instanceof JSONObject) {
                    motionController.setSecondaryConfig((JSONObject) config);
                }
                // This widget reads a fourth, extra JSON config that the type 1 widget does not
                // read.
                Object extraConfig = params.get(decrypt_string.decrypt(new int[]{47993, 13, 14, 16, 10, 13, 38, 16, 23, 13, 28, 11, 24, 26, 13, 38, 26, 22, 23, 31}));
                if (extraConfig instanceof JSONObject) {
                    motionController.setSecondaryExtraConfig((JSONObject) extraConfig);
                }
            }
            // The listener is attached here whenever a data source exists, even if its parameter
            // map is null, so it is in place before onDrawn starts the sensor.
            motionController.setOnTriggerListener(new MotionSensorHelper.OnTriggerListener() {
                @Override
                public void onTrigger(int type) {
                    // 只响应本组件对应类型的触发
                    if (listener != null && type == 2) {
                        // The widget, its event data and the current syncing flag are passed
                        // through; the flag is read at trigger time.
                        listener.onTrigger(widget, eventData, syncing.get());
                    }
                }
            });
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onMeasured() {

    }

    @Override
    public void onDrawn() {
        // Only starts the sensor; the trigger listener was already attached in handleEvent.
        if (motionController != null && widget.getView().isShown()) {
            motionController.start();
        }
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onLaidOut() {

    }

    @Override
    public void onRenderStart() {

    }

    @Override
    public void onDetached() {
        if (motionController != null) {
            motionController.stop();
        }
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void onRenderFinish() {

    }

    @Override
    public void onEvent(RenderEvent event) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
       // Visibility alone drives the sensor state: hidden stops it and visible restarts it.
       if (motionController != null) {
            if (isVisible) {
                motionController.start();
            } else {
                motionController.stop();
            }
        }
    }

    @Override
    public void onDataUpdate() {

    }
}
