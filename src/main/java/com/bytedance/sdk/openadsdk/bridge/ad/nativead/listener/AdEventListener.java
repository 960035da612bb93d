package com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener;

import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;

/**
 * The host's listener of a feed ad's events, as the ad keeps it (core.um.NativeExpressAdImpl's u(AdEventListener)):
 * the ad's app download reports, which core.oe.f.VideoReportListener.DownloadListenerAdapter hands on to it.
 */
public interface AdEventListener extends DownloadListener2 {
}
