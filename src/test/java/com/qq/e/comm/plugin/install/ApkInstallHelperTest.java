package com.qq.e.comm.plugin.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The beacons kept in a download task's record. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallHelperTest {
    @Test
    public void aBeaconFiresOnceWhenTheSameTaskOpensTwice() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        ApkDownloadTask task = new ApkDownloadTask("com.example.game");
        JSONObject beacons = new JSONObject().put("4", "http://127.0.0.1/open");
        task.putString(decrypt_string.decrypt(new int[]{47841, 141, 128, 148, 143, 130, 137, 177, 128, 147, 128, 140}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{56222, 236, 251, 238, 241, 236, 234, 203, 236, 242}), beacons).toString());

        assertTrue(ApkInstallHelper.removeTaskRecord(task, 4));
        assertFalse(ApkInstallHelper.removeTaskRecord(task, 4));
    }
}
