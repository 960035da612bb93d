package com.bytedance.sdk.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.config.SceneConfig;
import com.bytedance.sdk.component.scene.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.scene.listener.RequestInterceptor;
import com.bytedance.sdk.component.scene.listener.ResultCallback;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A task is routed by the host of its scene's URL; its listeners hear each step, primary first. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private final List<String> events = new ArrayList<>();

    private class Listener implements ResultCallback, RequestInterceptor {
        final String name;

        Listener(String name) {
            this.name = name;
        }

        public void onBeforeRequest(RequestTask task, Map<String, Object> data) {
            events.add(name + " before " + data);
        }

        public void onAfterRequest(RequestTask task, Map<String, Object> data) {
            events.add(name + " after " + data);
        }

        public void onSuccess(RequestTask task) {
            events.add(name + " success");
        }

        public void onError(RequestTask task, String error) {
            events.add(name + " error " + error);
        }

        public void onUrl(String url, RequestTask task) {
            events.add(name + " url " + url);
        }

        public void onJson(JSONObject json, RequestTask task) {
        }

        public void onParams(Map<String, Object> params, RequestTask task) {
        }
    }

    private class Primary extends Listener implements PrimaryListener {
        Primary() {
            super("primary");
        }

        public ResultCallback getCallback() {
            return this;
        }

        public RequestInterceptor getInterceptor() {
            return this;
        }
    }

    private class Fallback extends Listener implements com.bytedance.sdk.component.scene.listener.TaskListener {
        Fallback() {
            super("fallback");
        }

        public ResultCallback getCallback() {
            return this;
        }

        public RequestInterceptor getInterceptor() {
            return this;
        }
    }

    private static RequestTask task(String url) throws Exception {
        JSONObject scene = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{35126, 88, 87, 91, 83}), "s1")
                .put(decrypt_string.decrypt(new int[]{41091, 240, 224, 235, 230, 238, 230}), url)
                .put(decrypt_string.decrypt(new int[]{26051, 179, 162, 177, 162, 174, 176}), new JSONObject());
        return new RequestTask(new SceneConfig(scene), new JSONObject(), new HashMap<>());
    }

    @Test
    public void executeRoutesByHostAndTellsPrimaryFirst() throws Exception {
        Map<String, Object> answer = Collections.singletonMap("k", "v");
        List<RequestTask> routed = new ArrayList<>();
        RequestDispatcher.getInstance().register("shop", (t, data) -> {
            routed.add(t);
            return answer;
        });
        RequestTask task = task("app://shop/item");
        task.setListener(new Fallback());
        task.setListener(new Primary());
        task.execute();

        assertEquals(1, routed.size());
        assertSame(task, routed.get(0));
        assertEquals(List.of("primary url app://shop/item", "fallback url app://shop/item",
                "primary before {}", "fallback before {}",
                "primary after {k=v}", "fallback after {k=v}",
                "primary success", "fallback success"), events);
    }

    @Test
    public void unknownHostOrFailedRouteReportsError() throws Exception {
        RequestDispatcher.getInstance().register("down", (t, data) -> null);
        String error = decrypt_string.decrypt(new int[]{8487, 82804, 97831, 94904, 96887, 94124, 94161, 96278, 109570});
        for (String url : new String[]{"app://nowhere/x", "app://down/x"}) {
            events.clear();
            RequestTask task = task(url);
            task.setListener(new Primary());
            task.execute();
            assertEquals("primary error " + error, events.get(events.size() - 1));
        }
    }

    @Test
    public void loaderReplacesDispatch() throws Exception {
        RequestDispatcher.getInstance().register("shop", (t, data) -> {
            events.add("routed");
            return data;
        });
        RequestTask task = task("app://shop/item");
        task.setListener(new Primary());
        task.setLoader(() -> events.add("loaded"));
        task.execute();
        assertEquals(List.of("primary url app://shop/item", "loaded"), events);
    }
}
