package com.qq.e.comm.plugin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.ads.comm.plugin.util.NetworkStatus;
import com.qq.comm.plugin.http.HttpHandler;
import com.qq.comm.plugin.http.NetworkHttpHandler;
import com.qq.comm.plugin.http.QuicRequester;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin requests through the executor's handler chain, against the loopback server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskExecutorTest {
    private LoopbackServer server;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new LoopbackServer();
        server.put("/conf", "{\"v\":1}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void executorAnswersTheCallbackFromTheServer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> status = new AtomicReference<>();
        HttpRequest request = new BodyRequest(server.url() + "/conf", HttpRequest.HttpMethod.GET, null);

        RequestTaskExecutor.getInstance().execute(request, RequestExecutor.RequestPriority.HIGH, new HttpCallback() {
            @Override
            public void onResponse(HttpRequest r, HttpResponse response) {
                status.set(response.getStatusCode());
                done.countDown();
            }

            @Override
            public void handleException(HttpRequest r, Exception e) {
                status.set(e);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, status.get());
        assertTrue(request.isSent());
        assertEquals("/conf", server.requests.get(0).path);
    }

    @Test
    public void failedQuicStepHandsTheRequestOnAndCountsTheAttempt() throws Exception {
        HttpRequest request = new BodyRequest(server.url() + "/conf", HttpRequest.HttpMethod.GET, null);
        NetworkStatus.NetworkType type = request.getNetworkType();
        int attempt = NetworkStatus.getInstance().getAttempt(type, 0);

        HttpResponse response = new RequestChain(0, Arrays.<HttpHandler>asList(new QuicRequester(), new NetworkHttpHandler()), request)
                .proceed(request);

        assertEquals(200, response.getStatusCode());
        assertEquals(1, server.requests.size());
        assertEquals(attempt + 1, NetworkStatus.getInstance().getAttempt(type, 0));
    }

    @Test
    public void failedRequestOnWifiThrowsFromTheQuicStep() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        HttpRequest request = new BodyRequest("http://127.0.0.1:" + port + "/conf", HttpRequest.HttpMethod.GET, null) {
            @Override
            public NetworkStatus.NetworkType getNetworkType() {
                return NetworkStatus.NetworkType.WIFI;
            }
        };
        try {
            new RequestChain(0, Arrays.<HttpHandler>asList(new QuicRequester(), new NetworkHttpHandler()), request)
                    .proceed(request);
            fail("a refused connection gave a response");
        } catch (ConnectException expected) {
        }
    }
}
