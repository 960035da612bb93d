package com.bytedance.sdk.openadsdk.core.ugeno.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import loopback.LoopbackServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The ugeno templates' resources: the settings' template of type 2 is taken up, its files are
 * fetched from the template CDN stand-in, and it is adopted only once they are all in the cache.
 * The download stops at FileDownloader's hidden file mode (see LoaderManagerTest), so the template
 * is not adopted and nothing is served.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateResourceManagerTest {

    @After
    public void tearDown() {
        AdSdkContext.getSettings().update(new JSONObject());
    }

    @Test
    public void settingsTemplateIsFetchedAndNotAdoptedWithoutItsFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        DatabaseManager.getInstance().setNetClient(new LoaderManager.Builder().build());
        DatabaseManager.getInstance().setTemplateProvider(new DatabaseManager.TemplateProvider() {
            public Context getContext() { return context; }
            public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            public AdTemplate getTemplate() { return null; }
            public void fetchTemplate() { }
        });
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/ugeno/main.js", "var ad = 1;".getBytes(StandardCharsets.UTF_8));
            // AdTemplate's JSON, under the keys that AdTemplate.fromJson reads.
            JSONObject resource = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{16104, 157, 154, 132}), cdn.url() + "/ugeno/main.js")
                    .put(decrypt_string.decrypt(new int[]{54535, 106, 99, 50}), "0123456789abcdef0123456789abcdef");
            JSONObject template = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{19679, 177, 190, 178, 186}), "ugeno")
                    .put(decrypt_string.decrypt(new int[]{14855, 113, 98, 117, 116, 110, 104, 105}), "1.0")
                    .put(decrypt_string.decrypt(new int[]{53490, 159, 147, 155, 156}), "ugeno")
                    .put(decrypt_string.decrypt(new int[]{38941, 111, 120, 110, 114, 104, 111, 126, 120, 110}), new JSONArray().put(resource));
            AdSdkContext.getSettings().update(new JSONObject().put(SdkSettings.KEY_TEMPLATE_PREFIX + 2, template));

            TemplateResourceManager manager = TemplateResourceManager.getInstance();
            manager.updateResources();

            assertEquals("/ugeno/main.js", cdn.requests.get(0).path);
            assertFalse(manager.isReady());
            File[] cached = manager.getCacheDir().listFiles();
            assertEquals(0, cached == null ? 0 : cached.length);
        }
    }
}
