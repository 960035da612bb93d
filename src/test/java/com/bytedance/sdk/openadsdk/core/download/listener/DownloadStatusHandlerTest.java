package com.bytedance.sdk.openadsdk.core.download.listener;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatusHandlerTest {

    /** In a single-process app the downloader's states reach the ad's listeners with its extra, and the last one is kept. */
    @Test
    public void theDownloadersStatesReachTheAdsListeners() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        DownloadStatusHandler handler = new DownloadStatusHandler("https://cdn.invalid/game.apk", "extra");
        handler.addListener(new DownloadListener2() {
            @Override
            public void onDownloadStart() {
                heard.add("start");
            }

            @Override
            public void onDownloadProgress(long totalBytes, long curBytes, String fileName, String appName) {
                heard.add("progress " + curBytes + "/" + totalBytes + " " + fileName + " " + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long curBytes, String fileName, String appName) {
                heard.add("paused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long curBytes, String fileName, String appName) {
                heard.add("failed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                heard.add("finished " + fileName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                heard.add("installed " + fileName + " " + appName);
            }
        });
        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 100;
        info.currentBytes = 40;
        info.fileName = "game.apk";

        handler.onDownloadStart(null, null);
        handler.onDownloadActive(info, 40);
        handler.onDownloadFinished(info);
        handler.onInstalled(info);

        assertEquals(List.of("start", "progress 40/100 game.apk extra", "finished game.apk", "installed game.apk extra"), heard);
        assertEquals(7, handler.getStatus());
    }
}
