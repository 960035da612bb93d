package com.bytedance.sdk.openadsdk.core.render.action;

import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;

/** A renderer whose action may start its download by itself (auto download). */
public interface BaseActionRenderer extends AdRenderer2 {
    void setAutoDownload(boolean autoDownload);
}
