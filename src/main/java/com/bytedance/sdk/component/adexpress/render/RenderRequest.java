package com.bytedance.sdk.component.adexpress.render;

import org.json.JSONObject;

/**
 * What the host SDK asks the express renderer to draw: the template data and the ad's size (dp),
 * with the switches that the layout reads. The host implements it for each ad.
 */
public interface RenderRequest {

    /** The render data: the template and its options. */
    JSONObject getRenderData();

    double getWidth();

    int getHeight();

    /** 1 parses on the calling thread, anything else on a worker. */
    int getThreadMode();

    String getCountry();

    int getWidthOffset();

    boolean isLabelFormatEnabled();

    /** The ad data; a render needs its primary key. */
    JSONObject getData();

    /** Milliseconds to wait for the template before the render fails; negative fails at once. */
    int getRenderTimeout();

    /** Milliseconds to wait before rendering on the main thread. */
    long getRenderDelay();

    RenderMonitor getRenderMonitor();

    /** The animation config of the lottie widget. */
    JSONObject getLottieConfig();

    boolean canUseSensor();

    /** The address of the web template. */
    String getTemplateUrl();

    /** True to take web views from WebViewPool's idle views rather than its warm ones. */
    boolean isPoolEnabled();
}
