package com.qq.e.comm.plugin.action.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page asks to open an address outside itself: the system gets a view intent for it. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlHandlerTest {
    @Test
    public void anAddressThePageOpensGoesToTheActivityThatViewsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject());
        String url = "https://page.example/offer";
        // the view action is a hidden string: a browser is registered for the same token
        Intent view = new Intent(decrypt_string.decrypt(new int[]{32663, 246, 249, 243, 229, 248, 254, 243, 185, 254, 249, 227,
                242, 249, 227, 185, 246, 244, 227, 254, 248, 249, 185, 193, 222, 210, 192}), Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "browser.example.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);

        JSONObject params = new JSONObject().put(decrypt_string.decrypt(new int[]{33284, 113, 118, 104}), url);
        OpenUrlHandler.getInstance().handle(null, new RouteRequest("m", "a", "t", params));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(view.getAction(), started.getAction());
        assertEquals(url, started.getDataString());
    }
}
