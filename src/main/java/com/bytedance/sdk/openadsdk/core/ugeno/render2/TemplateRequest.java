package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import com.bytedance.adsdk.ugeno.animation.RenderEvent;
import com.bytedance.sdk.component.adexpress.render.RenderMonitor;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A ugeno template render's request, as the express ad's loader hands it in (like
 * {@link RenderRequest}): the render's request and the page that hosts the
 * template, with the render's monitor, which also hears each render step's result, and its stats;
 * the template's JSON and the values its data source gets (display size and density, text size,
 * the ad's info, animation keys, user settings, click info, render state).
 */
public interface TemplateRequest extends RenderRequest, RenderHost {

    @Override
    Monitor getRenderMonitor();

    Stats getStats();

    JSONObject getTemplateJson();

    Integer getDisplayWidth();

    Integer getDisplayHeight();

    Integer getDisplayDensity();

    Integer getTextSize();

    JSONObject getAdInfo();

    Map<String, String> getAnimKeys();

    String getUserSettings();

    JSONObject getClickInfo();

    JSONObject getRenderState();

    interface Monitor extends RenderMonitor {
        void onRenderResult(RenderEvent event);

        void onParseEnd();

        void onRenderStart();
    }

    interface Stats {
        void markSuccess();
    }
}
