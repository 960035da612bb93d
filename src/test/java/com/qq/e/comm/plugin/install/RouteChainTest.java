package com.qq.e.comm.plugin.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A click handed to the dispatcher runs its ad's route (the basic one): the request goes out, the page opens. */
@RunWith(RobolectricTestRunner.class)
public class RouteChainTest {

    private static AdContext clickOf(String clickUrl) throws Exception {
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.NATIVE,
                new JSONObject(), RequestType.DEFAULT);
        // No ad answer key fills the click address yet; it is set as the answer would set it.
        Field field = AdInfo2.class.getDeclaredField("clickUrl");
        field.setAccessible(true);
        field.set(ad, clickUrl);
        AdContext context = new AdContext();
        context.adInfo = ad;
        context.timeoutSeconds = 10;
        context.notifyOnFailure = true;
        return context;
    }

    @Test
    public void aClickSendsItsRequestAndOpensThePageInTheAdActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject());
        try (LoopbackServer server = new LoopbackServer()) {
            server.put("/click", "ok".getBytes(StandardCharsets.UTF_8));
            AdContext click = clickOf(server.url() + "/click");

            ActionDispatcher.execute(click, (DownloadActionCallback) null);

            assertEquals(200, click.clickResult.get().errorCode);
            assertEquals("/click", server.requests.get(0).path);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomActivityNames.getAdActivityName(), started.getComponent().getClassName());
            assertFalse(click.routeFailed);
        }
    }

    @Test
    public void aClickThatNoStepTakesEndsTheRouteAsFailed() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        AdContext click = clickOf(null);

        ActionDispatcher.execute(click, (DownloadActionCallback) null);

        assertTrue(click.routeFailed);
        assertEquals(null, click.clickResult);
    }
}
