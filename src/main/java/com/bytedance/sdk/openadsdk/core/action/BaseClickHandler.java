package com.bytedance.sdk.openadsdk.core.action;

import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;

import java.util.Map;

/**
 * A renderer of an ad's click, which may be told that the click came from the ad's web page.
 */
public abstract class BaseClickHandler implements AdRenderer2 {
    protected boolean webClick;

    public void setWebClick(boolean webClick) {
        this.webClick = webClick;
    }

    /**
     * Reports how an intercepted market jump went on: the interceptor's value, with the ad's
     * ratio settings and timeout, as AdBridge reports a jump with no parameters.
     */
    public static void applyInterceptResult(Map<String, Object> params, Object value, String ratioSettings, String timeoutMs) {
        EventReporter2.getInstance().reportObjects(true, value, null, ratioSettings, timeoutMs);
    }
}
