package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdParams;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address that an ad answer names is called once the answer is read. */
@RunWith(RobolectricTestRunner.class)
public class UrlOpenerTest {
    @Test
    public void theAnswersAddressIsCalledForARequestOfSeveralAds() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        List<String> calls = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ping", exchange -> {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            AdParams params = new AdParams();
            params.setAdCount(3);
            JSONObject answer = new JSONObject().put(decrypt_string.decrypt(new int[]{4604, 149, 140, 163, 140, 149,
                    146, 155, 163, 137, 142, 144}), "http://127.0.0.1:" + server.getAddress().getPort() + "/ping");

            UrlOpener.openUrlFromJson(params, answer);

            for (long end = System.currentTimeMillis() + 10_000; calls.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals(List.of("GET /ping"), calls);
        } finally {
            server.stop(0);
        }
    }
}
