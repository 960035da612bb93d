package com.qq.ads.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.nio.file.Files;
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

    @Test
    public void theInstallerReadsTheApkThroughTheAppsFileProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(context, new JSONObject());
        File apk = new File(context.getCacheDir(), "target.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        Intent install = new Intent(decrypt_string.decrypt(new int[]{ 56977, 240, 255, 245, 227, 254, 248, 245, 191, 248, 255,
                229, 244, 255, 229, 191, 240, 242, 229, 248, 254, 255, 191, 199, 216, 212, 198 }));
        install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                decrypt_string.decrypt(new int[]{ 59387, 154, 139, 139, 151, 146, 152, 154, 143, 146, 148, 149, 212, 141,
                        149, 159, 213, 154, 149, 159, 137, 148, 146, 159, 213, 139, 154, 152, 144, 154, 156, 158, 214, 154, 137,
                        152, 147, 146, 141, 158 }));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(install, new ResolveInfo());
        String url = "http://127.0.0.1:9/target.apk";
        ApkDownloadTask task = new ApkDownloadTask("1101", 0, url, "Target", "com.example.target", null, null, url,
                "A game", "com.example.target", new Bundle(), 0, System.currentTimeMillis(), 0, null, null);

        assertTrue(new ApkInstaller(context, task).launchInstaller(apk));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, context.getContentResolver().openFileDescriptor(started.getData(), "r").getStatSize());
    }
}
