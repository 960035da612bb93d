package com.qq.e.comm.plugin.action.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A page's download action for the ad's app: the APK's download service is started for it. */
@RunWith(RobolectricTestRunner.class)
public class AppActionHandlerTest {
    @Test
    public void thePagesDownloadActionStartsTheApksDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        CommandListener answers = (CommandListener) Proxy.newProxyInstance(CommandListener.class.getClassLoader(),
                new Class<?>[]{CommandListener.class}, (proxy, method, args) -> null);
        ActionContext page = new ActionContext() {
            @Override public void runScript(String script) { }
            @Override public CommandListener getListener() { return answers; }
            @Override public View getView() { return view; }
            @Override public void loadUrl(String url) { }
            @Override public void setListener(WebViewListener listener) { }
            @Override public void setActive(boolean active) { }
            @Override public String getUserAgent() { return null; }
            @Override public void release() { }
            @Override public void handleAction(Action action) { }
            @Override public void setClickEnabled(boolean enabled) { }
            @Override public boolean canGoBack() { return false; }
            @Override public void goBack() { }
        };
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD, new JSONObject(), RequestType.DEFAULT);
        String pkg = "com.example.game";
        JSONObject params = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{2614, 70, 87, 85, 93, 87, 81, 83, 120, 87, 91, 83}), pkg)
                .put(decrypt_string.decrypt(new int[]{4302, 187, 188, 162}), "http://127.0.0.1/game.apk");
        String download = decrypt_string.decrypt(new int[]{5471, 44, 43, 62, 45, 43, 27, 48, 40, 49, 51, 48, 62, 59});

        new AppActionHandler(ad).handle(page, new RouteRequest("app", download, "route-1", params));

        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(holds(started.getExtras(), pkg));
    }

    /** A page's pause of a package that has no download task is answered, not left waiting. */
    @Test
    public void pausingAPackageWithoutATaskAnswersThePage() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        List<JsMessage> answers = new ArrayList<>();
        CommandListener listener = (CommandListener) Proxy.newProxyInstance(CommandListener.class.getClassLoader(),
                new Class<?>[]{CommandListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("evaluateEvent")) {
                        answers.add((JsMessage) args[0]);
                    }
                    return null;
                });
        ActionContext page = new ActionContext() {
            @Override public void runScript(String script) { }
            @Override public CommandListener getListener() { return listener; }
            @Override public View getView() { return view; }
            @Override public void loadUrl(String url) { }
            @Override public void setListener(WebViewListener listener) { }
            @Override public void setActive(boolean active) { }
            @Override public String getUserAgent() { return null; }
            @Override public void release() { }
            @Override public void handleAction(Action action) { }
            @Override public void setClickEnabled(boolean enabled) { }
            @Override public boolean canGoBack() { return false; }
            @Override public void goBack() { }
        };
        AdInfo2 ad = new AdInfo2("1101152570", "ad-2", null, "trace-2", AdType.REWARDVIDEOAD, new JSONObject(), RequestType.DEFAULT);
        JSONObject params = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34691, 243, 226, 224, 232, 226, 228, 230, 205, 226, 238, 230}), "com.example.none");
        String pause = decrypt_string.decrypt(new int[]{50607, 221, 202, 194, 192, 217, 202, 235, 192, 216, 193, 195, 192, 206, 203});

        new AppActionHandler(ad).handle(page, new RouteRequest("app", pause, "route-2", params));

        assertEquals(1, answers.size());
    }

    private static boolean holds(Bundle bundle, String value) {
        for (String key : bundle.keySet()) {
            Object item = bundle.get(key);
            if (value.equals(item) || item instanceof Bundle && holds((Bundle) item, value)) {
                return true;
            }
        }
        return false;
    }
}
