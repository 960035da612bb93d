package com.qq.ads.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.qq.e.comm.plugin.env.PluginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An APK task run as the download service launches one: the task turns to downloading with its
 * notification shown. The download then stops where the segment count file is written with the
 * hidden charset name (README), and the service's observer hears the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    @Test
    public void aLaunchedTaskDownloadsWithItsNotificationUpToTheHiddenCharset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(context, new JSONObject());
        String key = "com.example.target";
        String url = "http://127.0.0.1:9/target.apk";
        ApkDownloadTask task = new ApkDownloadTask("1101", 0, url, "Target", key, null, null, url, "A game", key,
                new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        List<Integer> heard = new CopyOnWriteArrayList<>();
        ApkInstallChecker.getInstance().addListener(key, (k, status, progress, total) -> heard.add(status));
        List<Integer> failures = new CopyOnWriteArrayList<>();

        new ApkDownloadObserver(new ApkDownloader(context, task, null, new ReentrantLock()),
                new ApkInstaller(context, task), task) {
            @Override
            public void onFailure(int reason, String pkg) {
                failures.add(reason);
            }
        }.startTask();

        for (long end = System.currentTimeMillis() + 10_000; failures.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1), failures);
        assertEquals(4, (int) heard.get(0));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(key, task.getVersionCode()));
    }
}
