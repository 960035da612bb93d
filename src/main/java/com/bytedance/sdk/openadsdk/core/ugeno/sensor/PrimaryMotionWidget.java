/*
 * Connects a motion sensor helper of type 1 to a template widget so that sensor triggers reach the
 * widget's trigger listener. The constructor builds the helper from the shared motion config, and
 * handleEvent registers this object as the widget's lifecycle listener and copies optional value,
 * mode and config parameters from the widget's data source into the helper. The lifecycle
 * callbacks then run the sensor: onDrawn starts it and attaches the trigger listener, onDetached
 * stops it, and visibility changes start or stop it.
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

public class PrimaryMotionWidget extends TriggerHandler implements LifecycleListener{
    /**
     * Helper created with type 1 in the constructor; handleEvent rebuilds it if it is null, and
     * the lifecycle callbacks check for null before using it.
     */
    private MotionSensorHelper motionController;

    public PrimaryMotionWidget(Context context) {
        super(context);
        motionController = new MotionSensorHelper(context, 1,
            AdSdkManager.getInstance().getMotionConfig());
    }

    @Override
    public boolean handleEvent(Object... args) {
        // Only after this registration do onDrawn, onDetached and onVisibilityChanged run for this
        // widget, so the sensor cannot start before handleEvent has been called.
        widget.setLifecycleListener(this);
        if (motionController == null) {
            motionController = new MotionSensorHelper(context, 1,
                AdSdkManager.getInstance().getMotionConfig());
        }
        DataSource dataSource = widget.getImageRequest();
        // A null data source or a null parameter map leaves the helper's settings as they were.
        if (dataSource != null) {
            Map<String, Object> params = dataSource.getParams();
            if (params != null) {
                Object value = params.get(decrypt_string.decrypt(new int[]{10496, 115, 104, 97, 107, 101, 95, 118, 97, 108, 117, 101}));
                // Only an Integer is applied; a Long, Double or String under the same key is
                // ignored. The int is widened to float, so 5 becomes 5.0f.
                if (value instanceof Integer) {
                    motionController.setPrimaryValue((float) ((Integer) value).intValue());
                }
                Object mode = params.get(decrypt_string.decrypt(new int[]{2425, 26, 24, 21, 26, 12, 21, 24, 13, 16, 22, 23, 38, 20, 28, 13, 17, 22, 29}));
                if (mode instanceof Integer) {
                    motionController.setPrimaryMode(((Integer) mode).intValue());
                }
                Object config = params.get(decrypt_string.decrypt(new int[]{34492, 207, 212, 221, 215, 217, 227, 213, 210, 200, 217, 206, 221, 223, 200, 227, 223, 211, 210, 218}));
                if (config instanceof JSONObject) {
                    motionController.setPrimaryConfig((JSONObject) config);
                }
            }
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
        // The sensor starts only if the view is actually shown at draw time. The trigger listener
        // is attached here rather than in handleEvent, so it is set only after a draw with a shown
        // view.
        if (motionController != null && widget.getView().isShown()) {
            motionController.start();
            motionController.setOnTriggerListener(new MotionSensorHelper.OnTriggerListener() {
                @Override
                public void onTrigger(int type) {
                    // 只响应本组件对应类型的触发
                    if (listener != null && type == 1) {
                        // The syncing flag is read when the trigger fires, not when the listener
                        // is attached.
                        listener.onTrigger(widget, eventData, syncing.get());
                    }
                }
            });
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
        // Stops the sensor when the view leaves the window; a later draw or a change to visible
        // starts it again.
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
        if (motionController != null) {
            // Visibility alone drives the sensor state here; a hidden widget stops it and a
            // visible one restarts it.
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
