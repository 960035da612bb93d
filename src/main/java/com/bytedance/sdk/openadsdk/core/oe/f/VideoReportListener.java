package com.bytedance.sdk.openadsdk.core.oe.f;

import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * A video's report listener, as a download renderer is handed it (the reward page's download
 * helper, component.reward.z.RewardDownloadHelper, extends it with the six playback callbacks below; no-ops here).
 * Its nested DownloadListenerAdapter is the download listener adapter that
 * core.um.NativeExpressAdImpl uses.
 */
public class VideoReportListener {
    protected VideoReportListener() {
    }

    public void u() {
    }

    public void u(long position, long duration, String clickArea, String clickType) {
    }

    public void f(long position, long duration, String clickArea, String clickType) {
    }

    public void z(long position, long duration, String clickArea, String clickType) {
    }

    public void u(long position, String clickArea, String clickType) {
    }

    public void u(String clickArea, String clickType) {
    }

    /**
     * Hands an ad's download reports on to the host's listener of that ad (core.um.NativeExpressAdImpl gives its express
     * view the listener it makes here); no listener, no reports.
     */
    public static final class DownloadListenerAdapter {
        private DownloadListenerAdapter() {
        }

        public static DownloadListener2 wrap(final AdEventListener listener, final AdModel adModel) {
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
}
