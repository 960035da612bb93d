package com.vivo.adloadsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.file.StorageDirs;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job f through the plugin manager as its start sets it up: a downloaded plugin is checked and
 * installed, and the start picks the selected plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<HashMap<String, String>> values = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LightApp.getInstance().init(app, (event, map) -> {
            events.add(event);
            values.add(map);
        });
        PluginManager.getInstance().start(app, new InstallRequest() {
            @Override
            public void checkUpdate(int type, CheckCallback callback) {
            }

            @Override
            public File downloadPlugin(Context context, DownloadTask2 task, DownloadCallback callback) {
                return null;
            }

            @Override
            public void onCheckComplete(DownloadTask2 task) {
            }
        });
    }

    private DownloadTask2 downloaded(Context context) throws Exception {
        DownloadTask2 task = new DownloadTask2();
        task.id = 7;
        task.fileName = "plugin7";
        task.checksum = "c2lnbmF0dXJl";
        File apk = new File(StorageDirs.getPluginDir(context, task), "download.tmp");
        Files.write(apk.toPath(), new byte[]{0x50, 0x4b, 3, 4});
        task.setApkPath(apk.getPath());
        return task;
    }

    /**
     * The signature check refuses an APK that isn't signed with the built-in key, so it is not
     * installed; its removal then stops at the plugin record's delete, whose table and where clause
     * are hidden strings (so under the string stand-in the host hears no check result).
     */
    @Test
    public void pluginThatFailsTheSignatureCheckIsNotInstalled() throws Exception {
        LightApp.getInstance().setOpenSafetyCheck(true);
        DownloadTask2 task = downloaded(app);
        File apk = new File(task.getApkPath());

        try {
            PluginManager.getInstance().checkAndInstall(task);
            fail("the refused plugin's record was deleted");
        } catch (SQLiteException stopped) {
            // the hidden table and where clause
        }

        assertEquals(0, task.installState);
        assertFalse(apk.exists());
        assertTrue(new File(task.filePath).getName().startsWith("plugin7"));
        assertTrue(events.isEmpty());
    }

    /**
     * The start reads the selected plugin from the plugin records; under the string stand-in each
     * statement names its table with another token, so the read fails and plugin mode stays off.
     */
    @Test
    public void startWithoutASelectedPluginLeavesPluginModeOff() {
        assertFalse(PluginManager.getInstance().isStarted());
        assertFalse(PluginManager.getInstance().isEnabled());
        assertTrue(PluginManager.getInstance().getLoaders().isEmpty());
    }
}
