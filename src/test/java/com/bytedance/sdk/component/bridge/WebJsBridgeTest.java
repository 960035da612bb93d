package com.bytedance.sdk.component.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.web.JsonAdapter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Page calls through WebJsBridge.invokeMethod to the methods registered on a BridgeDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {
    private static final String PAGE = "https://page.example.test/ad";

    /** The web view host: keeps the bridge it was given and the scripts it ran. */
    static class PageHost implements JsonAdapter {
        final View view = new View(RuntimeEnvironment.getApplication());
        final List<String> scripts = new ArrayList<>();
        WebJsBridge bridge;

        @Override public View getView() { return view; }
        @Override public View getWebView() { return view; }
        @Override public String getUrl() { return PAGE; }
        @Override public void register(Object bridge, String name) { this.bridge = (WebJsBridge) bridge; }
        @Override public void unregister(String name) { bridge = null; }
        @Override public void evaluate(String script, ValueCallback<String> callback) { scripts.add(script); }
        @Override public void executeScript(String script) { scripts.add(script); }
        @Override public String getUserAgentString() { return null; }
        @Override public void setUserAgentString(String userAgent) { }
    }

    static final BridgeSource NO_CONVERTER = new BridgeSource() {
        @Override public <T> T fromJson(String json, Type type) { throw new UnsupportedOperationException(); }
        @Override public <T> String toJson(T value) { throw new UnsupportedOperationException(); }
    };

    // The request keys the bridge reads, from the same arrays.
    private static String call(String method, String endpoint, JSONObject params) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34780, 131, 131, 191, 189, 176, 176, 190, 189, 191, 183, 131, 181, 184}), endpoint)
                .put(decrypt_string.decrypt(new int[]{56228, 194, 209, 202, 199}), method)
                .put(decrypt_string.decrypt(new int[]{63309, 18, 18, 32, 62, 42, 18, 57, 52, 61, 40}), "1")
                .put(decrypt_string.decrypt(new int[]{43164, 214, 207, 207, 216, 215}), "page")
                .put(decrypt_string.decrypt(new int[]{51697, 129, 144, 131, 144, 156, 130}), params).toString();
    }

    private static final List<Object> seen = new ArrayList<>();

    private static BridgeDispatcher dispatcher(PageHost host, boolean strict) {
        BridgeBuilder builder = BridgeDispatcher.newConfig(host).setSerializer(NO_CONVERTER);
        if (strict) {
            builder.setStrict();
        }
        return builder.build()
                .register("sync", new SyncHandler<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject execute(JSONObject params, CallContext context) throws Exception {
                        seen.add(params.getString("q") + "@" + context.getUrl());
                        return new JSONObject().put("a", 1);
                    }
                })
                .register("async", () -> new AbstractTask<JSONObject, JSONObject>() {
                    @Override
                    protected void execute(JSONObject params, CallContext context) {
                        seen.add(this);
                        new android.os.Handler(Looper.getMainLooper()).post(() -> deliverResult(params));
                    }

                    @Override
                    protected void onCancel() {
                    }
                });
    }

    @Test
    public void pageCallsReachSyncAndAsyncMethodsAndGetAnswers() throws Exception {
        seen.clear();
        PageHost host = new PageHost();
        dispatcher(host, true);
        host.bridge.invokeMethod(call("sync", "cb1", new JSONObject().put("q", "x")));
        host.bridge.invokeMethod(call("async", "cb2", new JSONObject()));
        host.bridge.invokeMethod(call("missing", "cb3", new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("x@" + PAGE, seen.get(0));
        assertTrue(seen.get(1) instanceof AbstractTask);
        assertEquals(3, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("cb1"));
        assertTrue(host.scripts.get(1).contains("cb3"));
        assertTrue(host.scripts.get(2).contains("cb2"));
    }

    @Test
    public void withoutAGrantedUrlNoMethodRunsAndFinishDetaches() throws Exception {
        seen.clear();
        PageHost host = new PageHost();
        BridgeDispatcher dispatcher = dispatcher(host, false);
        WebJsBridge bridge = host.bridge;
        bridge.invokeMethod(call("sync", "cb1", new JSONObject().put("q", "x")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.isEmpty());
        assertEquals(1, host.scripts.size());

        dispatcher.finish();
        assertNull(host.bridge);
        bridge.invokeMethod(call("sync", "cb2", new JSONObject().put("q", "y")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.isEmpty());
    }

    @Test
    public void urlPolicyGrantsAllowedHostsAndNamedRoutesAndAsksTheHost() {
        Route<Object, Object> route = new SyncHandler<Object, Object>() {
            @Override
            public Object execute(Object params, CallContext context) {
                return null;
            }
        };
        route.setName("open");
        UrlPolicy byHost = new UrlPolicy(null, Collections.singleton("page.example.test"), null);
        assertSame(PolicyAction.FULL, byHost.evaluate(false, PAGE, route));
        assertNull(byHost.evaluate(false, "https://other.test/", route));
        assertSame(PolicyAction.NONE, new UrlPolicy(null, null, Collections.singleton("open")).evaluate(false, PAGE, route));

        UrlPolicy asking = new UrlPolicy(null, null, null);
        asking.setCallback(new UrlRuleSettings.PageBlocker() {
            @Override public boolean shouldBlock(String url) { return true; }
            @Override public boolean shouldBlock(String url, String method) { return method.equals("open"); }
        });
        assertNull(asking.evaluate(false, PAGE, route));
        route.setName("close");
        assertSame(PolicyAction.FULL, asking.evaluate(false, PAGE, route));
    }
}
