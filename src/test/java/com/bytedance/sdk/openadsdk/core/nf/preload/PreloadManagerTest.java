package com.bytedance.sdk.openadsdk.core.nf.preload;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/**
 * A preload list's resource, known to the settings' version config and in its version range, is
 * downloaded from its address (a server on this machine). The download's temporary file and the
 * checksum's digest are hidden strings, so the resource is never verified or installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    @Test
    public void aListedResourceIsDownloaded() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        try (ReportServer server = new ReportServer()) {
            server.answer("/res.zip", 200, "zip");
            SdkSettings.getInstance().update(new JSONObject().put(AdSdkManager.KEY_VERSION_CONFIG, new JSONObject()
                    .put("res_key", new JSONObject().put(decrypt_string.decrypt(new int[]{53785, 106, 125, 114, 70, 111, 124, 107, 106, 112, 118, 119}), "100"))));
            JSONObject item = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{50616, 200, 217, 219, 211, 217, 223, 221, 231, 214, 217, 213, 221}), "res_key")
                    .put(decrypt_string.decrypt(new int[]{17038, 248, 235, 252, 253, 231, 225, 224, 209, 237, 225, 234, 235}), 200)
                    .put(decrypt_string.decrypt(new int[]{3630, 74, 65, 89, 64, 66, 65, 79, 74, 113, 91, 92, 66}), server.url() + "/res.zip")
                    .put(decrypt_string.decrypt(new int[]{52582, 21, 15, 1, 8}), "0cc175b9c0f1b6a831c399e269772661")
                    .put(decrypt_string.decrypt(new int[]{9774, 67, 71, 64, 113, 88, 75, 92, 93, 71, 65, 64}), "50")
                    .put(decrypt_string.decrypt(new int[]{36671, 82, 94, 71, 96, 73, 90, 77, 76, 86, 80, 81}), "150");

            PreloadManager.getInstance().preload(new JSONArray().put(item));

            long end = System.currentTimeMillis() + 5000;
            while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals("/res.zip", server.requests().get(0).path);
        }
    }
}
