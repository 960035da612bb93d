package com.qq.e.comm.plugin.fs.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdRequestFactory;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.env.registry.RequestFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The full-screen ad's landing page: the ad Activity is started for the ad, which waits for it in the registry. */
@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {

    @Test
    public void openLandingPageStartsTheAdActivityAndBindsTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        AdInfo2 ad = AdRequestFactory.createRequest("trace-3", "ad-3", 8, "pos-3", null);

        AdLauncher.openLandingPage(app, ad, true);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(decrypt_string.decrypt(new int[]{38702, 77, 65, 67, 0, 95, 95, 0, 75, 0, 79, 74, 93, 0, 126, 65, 92, 90, 92, 79, 71, 90, 111, 106, 111, 77, 90, 71, 88, 71, 90, 87}),
                started.getComponent().getClassName());
        assertEquals("pos-3", started.getStringExtra(decrypt_string.decrypt(new int[]{61005, 34, 47, 39, 40, 46, 57, 4, 41})));
        assertSame(ad, ComponentRegistry.get("pos-3", RequestFuture.class).getAdInfo());
    }
}
