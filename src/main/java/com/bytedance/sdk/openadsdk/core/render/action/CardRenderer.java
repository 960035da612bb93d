package com.bytedance.sdk.openadsdk.core.render.action;

import com.bytedance.sdk.openadsdk.core.action.DownloadRenderer;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;

/** A renderer that shows a download card; its card's download controller. */
public interface CardRenderer extends AdRenderer2 {
    DownloadRenderer getCardController();
}
