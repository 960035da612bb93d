package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketInterceptorHandlerTest {

    /** A click whose app is installed opens it; one whose app is absent goes to the next step of the chain. */
    @Test
    public void opensTheInstalledAppOrHandsTheClickOn() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        ComponentName launcher = new ComponentName("com.example.shop", "com.example.shop.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Map<String, Object> handedOn = new HashMap<>();
        ReportInfo installed = new ReportInfo();
        installed.setUrl("com.example.shop");
        MarketInterceptorHandler handler = new MarketInterceptorHandler(context -> handedOn.put("next", context) == null, installed, app, "feed");
        handler.setAppInfo(new AdModel());
        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(handedOn.isEmpty());

        ReportInfo absent = new ReportInfo();
        absent.setUrl("com.example.absent");
        MarketInterceptorHandler second = new MarketInterceptorHandler(context -> handedOn.put("next", context) == null, absent, app, "feed");
        second.setAppInfo(new AdModel());
        assertTrue(second.handle(new HashMap<>()));
        assertTrue(handedOn.containsKey("next"));
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }
}
