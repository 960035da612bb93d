package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.listener.DownloadEventListener;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadReceiver;
import com.ss.android.socialbase.appdownloader.depend.ReceiverCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallDetectionTest {

    @Test
    public void anInstalledAdAppReachesTheHostListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        final List<String> installed = new ArrayList<>();
        sdk.setDownloadCallback(new DownloadEventListener() {
            @Override
            public void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig) {
            }

            @Override
            public void onDownloadFailed(DownloadInfo info, BaseException e, String tag) {
            }

            @Override
            public void onDownloadStatus(DownloadInfo info, String tag) {
            }

            @Override
            public void onDownloadEvent(DownloadInfo info, String packageName) {
                installed.add(packageName);
            }

            @Override
            public void onDownloadChanged(DownloadInfo info) {
            }
        });
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(711L).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1/711.apk").setPackageName("com.example.inst").build();
        DownloadCache.getInstance().addAd(new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build()));

        // The package broadcast as the app downloader's receiver hears it.
        String added = decrypt_string.decrypt(new int[]{9144, 217, 214, 220, 202, 215, 209, 220, 150, 209, 214, 204,
                221, 214, 204, 150, 217, 219, 204, 209, 215, 214, 150, 232, 249, 251, 243, 249, 255, 253, 231, 249, 252,
                252, 253, 252});
        new DownloadReceiver().onReceive(app, new Intent(added, Uri.parse("package:com.example.inst")));
        for (int i = 0; i < 100 && installed.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.example.inst", installed.get(0));
    }

    @Test
    public void eachTimeoutCheckHearsItsOwnReceiverResult() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        DownloadSdk.getInstance(app);
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.unregisterReceivers();
        final List<String> heard = new ArrayList<>();
        DownloadEventHandler.getInstance().scheduleTimeoutCheck(60, registered("first", heard));
        // The retry drops the receiver; the next check registers it again.
        manager.unregisterReceivers();
        DownloadEventHandler.getInstance().scheduleTimeoutCheck(60, registered("second", heard));
        assertEquals(Arrays.asList("first", "second"), heard);
    }

    private static ReceiverCallback registered(final String name, final List<String> heard) {
        return new ReceiverCallback() {
            @Override
            public void onSuccess() {
                heard.add(name);
            }

            @Override
            public void onFailure() {
            }
        };
    }
}
