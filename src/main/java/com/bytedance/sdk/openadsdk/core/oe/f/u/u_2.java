package com.bytedance.sdk.openadsdk.core.oe.f.u;

import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * Hands an ad's download reports on to the host's listener of that ad (core.um.z gives its express
 * view the listener it makes here); no listener, no reports.
 */
public final class u_2 {
    private u_2() {
    }

    public static DownloadListener2 u(final AdEventListener listener, final AdModel adModel) {
        return new DownloadListener2() {
            @Override
            public void onDownloadStart() {
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }

            @Override
            public void onDownloadProgress(long totalBytes, long curBytes, String fileName, String appName) {
                if (listener != null) {
                    listener.onDownloadProgress(totalBytes, curBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long curBytes, String fileName, String appName) {
                if (listener != null) {
                    listener.onDownloadPaused(totalBytes, curBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long curBytes, String fileName, String appName) {
                if (listener != null) {
                    listener.onDownloadFailed(totalBytes, curBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (listener != null) {
                    listener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (listener != null) {
                    listener.onInstalled(fileName, appName);
                }
            }
        };
    }
}
