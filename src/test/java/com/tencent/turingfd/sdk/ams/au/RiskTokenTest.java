package com.tencent.turingfd.sdk.ams.au;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.HandlerThread;

import com.common.decrypt_string;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import standin.RiskServer;

@RunWith(RobolectricTestRunner.class)
public class RiskTokenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private RiskServer server;
    private HandlerThread thread;
    private Ginkgo ginkgo;

    @Before
    public void setUp() throws Exception {
        server = new RiskServer();
        System.setProperty(Haw.URL_PROPERTY, server.url());
        ContextHolder.context = app;
        thread = new HandlerThread("risk");
        thread.start();
        ginkgo = new Ginkgo();
        ginkgo.config = new Damson(app);
        ginkgo.config.appName = "demo";
        ginkgo.store = new Gooseberry();
        ginkgo.handler = ginkgo.new MessageHandler(thread.getLooper(), app);
    }

    @After
    public void tearDown() {
        thread.quitSafely();
        server.close();
        System.clearProperty(Haw.URL_PROPERTY);
    }

    @Test
    public void fetchDewSendsTheFeatureMapAndKeepsTheServersToken() throws Exception {
        Ginkgo.initialize(ginkgo);
        Dew dew = Executors.newSingleThreadExecutor().submit(() -> ginkgo.fetchDew(app, true, 1)).get();

        assertEquals(0, dew.code);
        assertEquals(server.tokens.get(0), dew.token);
        assertEquals("demo", server.features.get(0).get(decrypt_string.decrypt(new int[]{13120, 114, 112, 121})));
        assertEquals(dew.token, ginkgo.store.loadDew(app).token);
    }

    @Test
    public void thirtyRequestsInHalfAnHourThenTheRateLimitRefuses() {
        for (int i = 0; i < 30; i++) {
            assertEquals(0, ginkgo.collectAndReport(app, true, false, 0).code);
        }
        assertEquals(-10011, ginkgo.collectAndReport(app, true, false, 0).code);
        assertEquals(30, server.tokens.size());
    }

    @Test
    public void refusedOrUnreadableRepliesBecomeErrorCodesAndStoreNothing() {
        Draco refused = new Draco(16);
        refused.writeInt(-5, 0);
        assertEquals(-30005, ginkgo.parseResponse(app, refused.toByteArray(), 0).code);
        assertEquals(-10007, ginkgo.parseResponse(app, new byte[]{0x16}, 0).code);
        assertEquals(Dew.EMPTY, ginkgo.store.loadDew(app).token);
    }
}
