package com.bytedance.sdk.openadsdk.core.ln;

import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The express ad's render report: the ad (setAd(AdModel)), its template type (setTemplateType(int)), then its render
 * type (report(int)), which sends it as an ad event (under a plain event name).
 */
public class ExpressRenderReporter {
    public static final String EVENT_RENDER = "express_render";

    private AdModel adModel;
    private int templateType;

    public static ExpressRenderReporter create() {
        return new ExpressRenderReporter();
    }

    public ExpressRenderReporter setAd(AdModel adModel) {
        this.adModel = adModel;
        return this;
    }

    public ExpressRenderReporter setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public void report(int renderType) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("template_type", templateType);
        extra.put("render_type", renderType);
        AdEventLogger.logExtraEvent(adModel, EVENT_RENDER, extra, null);
    }
}
