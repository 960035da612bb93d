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
}
