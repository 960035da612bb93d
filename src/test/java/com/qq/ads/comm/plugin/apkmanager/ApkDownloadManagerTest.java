package com.qq.ads.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.qq.e.comm.plugin.env.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An APK task in a single-process app: its start goes to the task's listeners and status. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {
    @Test
    public void startOfATaskIsHeardUnderItsKey() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        String key = "com.example.game";
        ApkDownloadTask task = new ApkDownloadTask("1101", 0, "http://127.0.0.1/game.apk", "Game", key, null, null,
                "Game", "A game", key, new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        List<String> heard = new ArrayList<>();
        manager.addListener(key, (k, status, progress, total) -> heard.add(k + ":" + status));
        manager.addListener("com.example.other", (k, status, progress, total) -> heard.add("other"));

        assertTrue(manager.startTask(task));

        assertEquals(List.of(key + ":32"), heard);
        assertEquals(32, manager.queryStatus(key));
        assertEquals(32, task.getStatus());
    }
}
