/*
 * Renders a templated ad and turns the first touch on it into a single click report. Before
 * rendering, two values are added to the template data, one of them a size scaled from the ad's
 * style type. After rendering, a widget looked up by id is kept. A touch down stores the start
 * position and time, then hides that widget and stops its animation. A touch up sends the click
 * with position, timing, input and screen data, after which all further touches are ignored.
 * Release also hides the widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TouchClickReporter extends UgenoAdRenderer implements RenderCallback {
    /**
     * Set on render success; the lookup may give null, which getUrl tolerates.
     */
    private BaseWidget viewHolder;

    /**
     * The down fields are written on ACTION_DOWN; an up without a prior down reports them as zero.
     */
    private float downRawX;
    private float downRawY;
    private long downTime;
    /**
     * Position of the touch up, recorded just before the report is built.
     */
    private float rawX;
    private float rawY;
    /**
     * Once true it stays true, so each instance sends at most one click.
     */
    private boolean reported;


    public TouchClickReporter(Activity activity, ViewGroup parent, ComponentInfo componentInfo, AdModel adModel,
                              String slotId, int templateType, ConfigState configState) {
        super(activity, parent, componentInfo, adModel, slotId, templateType, configState);
    }

    @Override
    protected void onDataLoaded(JSONObject jsonObject) {
        // The touch listener is registered in this hook, before the touches it handles can arrive.
        renderer.setEventListener((RenderCallback) this);
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{24036, 141, 151, 180, 136, 133, 157, 133, 134, 136, 129}), decrypt_string.decrypt(new int[]{54879, 43, 45, 42, 58}));
            jsonObject.put(decrypt_string.decrypt(new int[]{65288, 122, 109, 101, 105, 97, 102, 92, 97, 101, 109}), styleWidgets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the style type by a percentage and drops the fraction, e.g. 7 * 33 / 100.0 = 2.31,
     * giving 2.
     */
    private int styleWidgets() {
        return (int) (AdTypeResolver.getStyleType(adModel) * adModel.getScalePercent() / 100.00);
    }

    @Override
    protected void onRenderSuccess(BaseWidget<View> viewBaseWidget) {
        viewHolder = viewBaseWidget.findWidgetById(decrypt_string.decrypt(new int[]{62207, 153, 147, 160, 156, 144, 138, 145, 139, 160, 155, 144, 136, 145}));
    }

    private void reportClick(MotionEvent motionEvent) {
        if (!reported) {
            // Screen density values are read at report time from the SDK-wide context.
            int densityDpi = ViewUtils.getDensityDpi(AdSdkContext.getContext());
            float density = ViewUtils.getDensity(AdSdkContext.getContext());
            float scaledDensity = ViewUtils.getScaledDensity(AdSdkContext.getContext());
            AdConfig adConfig = new AdConfig.Builder()
                    .setDensity(this.downRawX)
                    .setCornerRadius(this.downRawY)
                    .setThreshold(rawX)
                    .setAlpha(rawY)
                    .setTimeoutMillis(downTime)
                    .setCacheDuration(motionEvent.getEventTime())
                    .setMaxCount(motionEvent.getToolType(0))
                    .setMinCount(motionEvent.getDeviceId())
                    .setLayout(templateType)
                    .setCount(AdSdkManager.getInstance().isEnabled() ? 1 : 2)
                    .setMode(densityDpi)
                    .setRatio(density)
                    .setVolume(scaledDensity)
                    .build();
            AdEventLogger.logClickEvent(decrypt_string.decrypt(new int[]{30755, 64, 79, 74, 64, 72}), adModel, adConfig, slotId, true, null, -1, false);
        }
        // Set even when already true, so repeated calls never send again.
        reported = true;
    }

    @Override
    public void release() {
        super.release();
        // Hides the widget after the parent's release, in case no touch has hidden it yet.
        getUrl();
    }

    // Hides the widget and cancels its running animation
    private void getUrl() {
        // Does nothing before a render has found the widget.
        if (viewHolder != null) {
            viewHolder.setVisibility(View.GONE);
            View view = viewHolder.getView();
            if (view != null) {
                Animation animation = view.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }
        }
    }

    @Override
    public void onTouch(BaseWidget baseWidget, MotionEvent motionEvent) {
        // A null event, or any touch after the click is reported, is ignored.
        if (motionEvent == null || reported) {
            return;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = motionEvent.getDownTime();
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                // The widget is hidden on the down event, before the click is reported.
                getUrl();
                break;

            case MotionEvent.ACTION_UP:
                rawX = motionEvent.getRawX();
                rawY = motionEvent.getRawY();
                // The report is sent on the up event, whatever the distance or time since the
                // down.
                reportClick(motionEvent);
                break;
            // Move, cancel and other actions are ignored, so only the down and up positions go
            // into the report.
            default:
                break;
        }
    }
}
