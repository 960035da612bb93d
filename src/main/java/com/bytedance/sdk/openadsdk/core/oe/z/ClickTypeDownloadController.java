package com.bytedance.sdk.openadsdk.core.oe.z;

/** A download controller that knows the ad's click type (1, 4, 6 and 7 report a video-started download click). */
public interface ClickTypeDownloadController extends com.bytedance.sdk.openadsdk.core.oe.f.ExpressDownloadController {
    int getClickType();
}
