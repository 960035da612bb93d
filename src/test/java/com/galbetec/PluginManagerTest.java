package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import android.content.Context;

import com.galbetec.plugin.AdSdkManager;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The plugin update: the plugin's interface class has a hidden name, so no plugin interface can
 * be made; the update check fails with -1, nothing is downloaded and plugin mode stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void updateCheckFailsWithoutThePluginInterface() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> codes = new ArrayList<>();
        PluginManager manager = new PluginManager(app);
        manager.checkUpdate(1, new CheckCallback() {
            public void onSuccess(DownloadTask2 task) {
                codes.add(0);
            }

            public void onFailure(String message, int code) {
                codes.add(code);
            }
        });
        assertEquals(List.of(-1), codes);
        assertNull(manager.downloadPlugin(app, new DownloadTask2(), null));

        // The expiry check builds the core and runs the same update check through LightApp.
        PluginBridge.checkExpiry();
        assertEquals(0L, AdSdkManager.getInstance().getCoreTime());
        assertFalse(PluginBridge.isPluginMode());
    }

    /** The remote update downloads only a plugin newer than the ready one and hands it back. */
    @Test
    public void remoteUpdateDownloadsOnlyANewerPlugin() {
        LightApp.getInstance().init(RuntimeEnvironment.getApplication(), null);
        final List<String> steps = new ArrayList<>();
        for (final int version : new int[]{0, 3}) {
            LightApp.getInstance().checkRemoteUpdate(new InstallRequest() {
                public void checkUpdate(int type, CheckCallback callback) {
                    DownloadTask2 task = new DownloadTask2();
                    task.parseJson("{\"version\":" + version + "}");
                    callback.onSuccess(task);
                }

                public File downloadPlugin(Context context, DownloadTask2 task, DownloadCallback callback) {
                    steps.add("download " + task.version);
                    callback.onDownloadComplete(task);
                    return null;
                }

                public void onCheckComplete(DownloadTask2 task) {
                    steps.add("complete " + task.version);
                }
            });
        }
        assertEquals(List.of("download 3", "complete 3"), steps);
    }
}
