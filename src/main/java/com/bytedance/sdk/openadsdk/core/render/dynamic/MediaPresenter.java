package com.bytedance.sdk.openadsdk.core.render.dynamic;

import java.util.Map;

/**
 * The renderer that shows an ad's media (a splash's media presenter): whether it is visible, and
 * the values its show adds to the ad's click report.
 */
public interface MediaPresenter {
    boolean isVisible();

    Map<String, Object> getParams();
}
