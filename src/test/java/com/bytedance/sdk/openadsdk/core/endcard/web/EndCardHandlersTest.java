package com.bytedance.sdk.openadsdk.core.endcard.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.component.bridge.registry.ComponentRegistry;
import com.bytedance.sdk.component.request.PrimaryListener;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.scene.listener.RequestInterceptor;
import com.bytedance.sdk.component.scene.listener.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An end-card event routed by its URL's host to the handler registered under that name. */
@RunWith(RobolectricTestRunner.class)
public class EndCardHandlersTest {
    private final List<String> heard = new ArrayList<>();

    private RequestTask task(String host, Map<String, Object> params) {
        RequestTask task = new RequestTask(new StringBuilder("app://" + host + "/open"), new JSONObject(), params);
        task.setListener(new PrimaryListener() {
            @Override
            public ResultCallback getCallback() {
                return new ResultCallback() {
                    public void onBeforeRequest(RequestTask t, Map<String, Object> data) { heard.add("before"); }
                    public void onAfterRequest(RequestTask t, Map<String, Object> data) { heard.add("after"); }
                    public void onSuccess(RequestTask t) { heard.add("success"); }
                    public void onError(RequestTask t, String error) { heard.add("error"); }
                };
            }

            @Override
            public RequestInterceptor getInterceptor() {
                return null;
            }
        });
        return task;
    }

    @Test
    public void aDirectLinkOpensTheUrlAndAnInvalidOneFails() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentRegistry.getInstance().register("deeplink", new DeepLinkHandler());
        Map<String, Object> params = new HashMap<>();
        params.put("context", app);
        params.put("interaction_type", 2);
        params.put("url", "https://landing.invalid/page");
        task("deeplink", params).execute();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://landing.invalid/page", started.getDataString());
        assertEquals("success", heard.get(heard.size() - 1));

        params.put("url", "not a url");
        task("deeplink", params).execute();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("error", heard.get(heard.size() - 1));
    }
}
