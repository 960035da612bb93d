package com.qq.e.comm.plugin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adloader2.ReportHelper;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad request's result through the executor: 200 is a success, any other status an error. */
@RunWith(RobolectricTestRunner.class)
public class RequestResultHandlerTest {

    private static int resultOf(LoopbackServer server, String path, AdInfo2 ad) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger result = new AtomicInteger(-1);
        RequestResultHandler handler = new RequestResultHandler(new ReportHelper.ReportListener() {
            @Override
            public void onSuccess() {
                result.set(0);
                done.countDown();
            }

            @Override
            public void onError(int code, Exception e) {
                result.set(code);
                done.countDown();
            }
        }, ad);
        HttpRequest request = new BodyRequest(server.url() + path, HttpRequest.HttpMethod.GET, null);
        RequestTaskExecutor.getInstance().execute(request, RequestExecutor.RequestPriority.HIGH, handler);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void aSuccessTellsTheListenerAndAFailedStatusIsHeardWithItsCode() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.NATIVE,
                new JSONObject(), RequestType.DEFAULT);
        try (LoopbackServer server = new LoopbackServer()) {
            server.put("/ok", "{}".getBytes(StandardCharsets.UTF_8));

            assertEquals(0, resultOf(server, "/ok", ad));
            assertEquals(404, resultOf(server, "/missing", ad));
            assertEquals(2, server.requests.size());
        }
    }
}
