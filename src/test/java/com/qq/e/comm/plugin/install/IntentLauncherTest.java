package com.qq.e.comm.plugin.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A landing page opened in the SDK's ad Activity. */
@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {
    @Test
    public void aPageOpensInTheAdActivityWithItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject());

        assertTrue(IntentLauncher.launchActivity("http://127.0.0.1/page.html"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomActivityNames.getAdActivityName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html",
                started.getStringExtra(decrypt_string.decrypt(new int[]{10181, 176, 183, 169})));
    }
}
