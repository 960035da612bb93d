package com.qq.e.comm.plugin.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.comm.pi.HADI;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A host opens a hybrid ad page for a URL: the ad activity starts with it and the listener hears the show. */
@RunWith(RobolectricTestRunner.class)
public class HybridAdLauncherTest {

    @Test
    public void loadUrlStartsTheAdActivityAndTellsTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject());
        final int[] shows = {0};
        HADI ad = new HybridAdLauncher(null, new HybridADListener() {
            @Override
            public void onPageShow() {
                shows[0]++;
            }
        });

        ad.loadUrl("http://127.0.0.1/page");

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CustomActivityNames.getAdActivityName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", started.getStringExtra(decrypt_string.decrypt(new int[]{9400, 205, 202, 212})));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shows[0]);
    }
}
