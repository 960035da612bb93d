package com.qq.e.comm.plugin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.comm.plugin.http.HttpHandler;
import com.qq.comm.plugin.http.NetworkHttpHandler;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plugin request sent down the handler chain to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RequestChainTest {
    private HttpServer server;
    private String base;
    private String seenQuery;
    private String seenBody;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", exchange -> {
            seenQuery = exchange.getRequestURI().getRawQuery();
            try (InputStream in = exchange.getRequestBody()) {
                seenBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static HttpResponse send(HttpRequest request) throws Exception {
        List<HttpHandler> handlers = Collections.singletonList(new NetworkHttpHandler());
        return new RequestChain(0, handlers, request).proceed(request);
    }

    @Test
    public void postSendsQueryAndBody() throws Exception {
        byte[] body = "{\"ev\":[1,2]}".getBytes(StandardCharsets.UTF_8);
        BodyRequest request = new BodyRequest(base + "/report", HttpRequest.HttpMethod.POST, body);
        request.addQueryParam("id", "7");

        HttpResponse response = send(request);

        assertEquals(200, response.getStatusCode());
        assertTrue(request.isSent());
        assertEquals("id=7", seenQuery);
        assertEquals("{\"ev\":[1,2]}", seenBody);
    }

    @Test
    public void failuresReachTheCallbackAsErrorCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        RequestErrorHandler handler = new RequestErrorHandler() {
            @Override
            public void onRequestError(HttpRequest request, int errCode, Exception e) {
                codes.add(errCode);
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
            }
        };
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        BodyRequest request = new BodyRequest("http://127.0.0.1:" + closedPort + "/x", HttpRequest.HttpMethod.GET, null);
        try {
            send(request);
        } catch (Exception e) {
            handler.handleException(request, e);
        }
        handler.handleException(request, new SocketTimeoutException());
        handler.handleException(request, new UnknownHostException());
        handler.handleException(request, new SSLHandshakeException("x"));
        handler.handleException(request, new IllegalStateException());

        assertEquals(List.of(3001, 3002, 3003, 3004, 3000), codes);
    }
}
