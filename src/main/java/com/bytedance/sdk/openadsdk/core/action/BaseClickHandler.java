package com.bytedance.sdk.openadsdk.core.action;

import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;

/**
 * A renderer of an ad's click, which may be told that the click came from the ad's web page.
 */
public abstract class BaseClickHandler implements AdRenderer2 {
    protected boolean webClick;

    public void setWebClick(boolean webClick) {
        this.webClick = webClick;
    }
}
