package com.bytedance.sdk.openadsdk.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.interaction.BaseListener;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.InteractionClickInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A click on an ad's material that is not opened in the app (its type is not 1) opens the
 * material's address in a new task, and the click report steps after it run; a click info without
 * such a material opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    @Test
    public void opensTheMaterialsAddressAndReportsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        JSONObject material = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25227, 255, 242, 251, 238}), 2)
                .put(decrypt_string.decrypt(new int[]{46713, 12, 11, 21}), "shop://item/7");
        AdModel ad = AdParser.parse(new JSONObject().put(decrypt_string.decrypt(
                new int[]{21315, 48, 54, 33, 28, 32, 44, 45, 53, 38, 49, 55, 28, 47, 42, 45, 40}),
                new JSONObject().put("button", material)));
        final Map<Class<?>, Object> steps = new HashMap<>();
        steps.put(BaseReportTask.class, new BaseReportTask(ad, app));
        steps.put(ExtraReportTask.class, new ExtraReportTask(ad, app));
        DeepLinkHandler handler = new DeepLinkHandler(ad, app, new BaseListener() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(steps.get(type));
            }
        });
        handler.setAdInfo(new InteractionClickInfo.Builder().setActionTarget("button").build());

        assertTrue(handler.intercept(new HashMap<String, Object>()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("shop://item/7"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        handler.setAdInfo(new InteractionClickInfo.Builder().setActionTarget("card").build());
        assertFalse(handler.intercept(new HashMap<String, Object>()));
    }

    /** A material of type 1 opens in the SDK's own web page (an address of the web). */
    @Test
    public void aMaterialOfTypeOneOpensInTheSdksPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        JSONObject material = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25227, 255, 242, 251, 238}), 1)
                .put(decrypt_string.decrypt(new int[]{46713, 12, 11, 21}), "https://example.com/page");
        AdModel ad = AdParser.parse(new JSONObject().put(decrypt_string.decrypt(
                new int[]{21315, 48, 54, 33, 28, 32, 44, 45, 53, 38, 49, 55, 28, 47, 42, 45, 40}),
                new JSONObject().put("button", material)));
        final Map<Class<?>, Object> steps = new HashMap<>();
        steps.put(BaseReportTask.class, new BaseReportTask(ad, app));
        steps.put(ExtraReportTask.class, new ExtraReportTask(ad, app));
        DeepLinkHandler handler = new DeepLinkHandler(ad, app, new BaseListener() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(steps.get(type));
            }
        });
        handler.setAdInfo(new InteractionClickInfo.Builder().setActionTarget("button").build());

        assertTrue(handler.intercept(new HashMap<String, Object>()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/page", started.getStringExtra(TTWebPageActivity.EXTRA_URL));
    }
}
