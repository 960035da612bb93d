package com.qq.e.comm.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bridge2.ServerCommandHandler;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The landing page's web view: its bridge hears that it is shown and laid out, and the pool keeps a released view for its placement. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aReleasedViewIsKeptForItsPlacementAndHandedOutAgainOnTheNextContext() {
        PluginManager.getInstance().initialize(app, new JSONObject());
        List<String> scripts = new ArrayList<>();
        WebViewPool pool = WebViewPool.getInstance();
        AdWebView view = pool.acquire(new ContextWrapper(app), "pos");
        view.setBridge(new ServerCommandHandler(new WebPage(app) {
            @Override
            public void runScript(String script) {
                scripts.add(script);
            }
        }));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        // the page hears that its view is shown, and its bridge's first event once it is laid out
        String firstEvent = decrypt_string.decrypt(new int[]{24704, 247, 229, 226, 246, 233, 229, 247, 204, 225, 249, 239, 245, 244});
        assertEquals(2, scripts.size());
        assertTrue(scripts.stream().anyMatch(s -> s.contains(CommandDispatcher.VISIBILITY_EVENT)));
        assertTrue(scripts.stream().anyMatch(s -> s.contains(firstEvent)));

        pool.release(view, "pos");
        Context next = new ContextWrapper(app);
        AdWebView again = pool.acquire(next, "pos");
        assertSame(view, again);
        assertSame(next, ((MutableContextWrapper) again.getContext()).getBaseContext());
        // a pooled view answers no command until it is given a bridge again
        assertEquals(1000, again.getBridge().parseResponse("{}").getCode());
        assertNotSame(view, pool.acquire(next, "pos"));
    }

    @Test
    public void aPooledViewDestroyedAfterItsRendererCrashedIsNotHandedOutAgain() {
        PluginManager.getInstance().initialize(app, new JSONObject());
        WebViewPool pool = WebViewPool.getInstance();
        AdWebView view = pool.acquire(new ContextWrapper(app), "crashed");
        pool.release(view, "crashed");

        pool.destroyPooled(view);
        ShadowLooper.idleMainLooper();
        assertNotSame(view, pool.acquire(new ContextWrapper(app), "crashed"));
    }
}
