package com.tencent.mm.opensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.broadcast.BroadcastSender;
import com.tencent.mm.opensdk.channel.broadcast.SignatureHelper;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.auth.OAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Test
    public void authFetchesTheQrCodeFromTheSettingsServerAndReportsTheResult() throws Exception {
        // The QR server on loopback: it answers each request with the query it was sent.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> queries = new ArrayList<>();
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String old = System.getProperty("com.tencent.mm.opensdk.qrconnect");
        System.setProperty("com.tencent.mm.opensdk.qrconnect", "http://127.0.0.1:" + server.getAddress().getPort()
                + "/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s");
        try {
            OAuthClient client = new OAuthClient();
            List<Object> finished = new ArrayList<>();
            OAuthListener listener = new OAuthListener() {
                @Override
                public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                    finished.add(errCode);
                    finished.add(authCode);
                }

                @Override
                public void onAuthGotQrcode(String qrcodeUrl, byte[] imgBuf) {
                    finished.add("qrcode");
                }

                @Override
                public void onQrcodeScanned() {
                }
            };
            assertFalse(client.auth("", "snsapi", "n", "1", "sig", listener));
            assertTrue(client.auth("wx1", "snsapi", "n", "1", "sig", listener));
            assertTrue(client.auth("wx1", "snsapi", "n", "1", "sig", listener));
            long until = System.currentTimeMillis() + 10_000;
            while (finished.isEmpty() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(List.of("appid=wx1&noncestr=n&timestamp=1&scope=snsapi&signature=sig"), queries);
            // The body's charset is a hidden name, which under the stand-in decoder is no charset:
            // the answer can't be read, and the login ends as NormalErr without a code.
            assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, finished.get(0));
            assertNull(finished.get(1));
            assertTrue(client.stopAuth());
        } finally {
            server.stop(0);
            if (old == null) {
                System.clearProperty("com.tencent.mm.opensdk.qrconnect");
            } else {
                System.setProperty("com.tencent.mm.opensdk.qrconnect", old);
            }
        }
    }

    @Test
    public void signedBroadcastReachesARegisteredReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("login.result"), Context.RECEIVER_EXPORTED);

        BroadcastSender.SendRequest request = new BroadcastSender.SendRequest();
        assertFalse(BroadcastSender.send(app, request));
        request.action = "login.result";
        request.content = "code=42";
        assertTrue(BroadcastSender.send(app, request));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        byte[] expected = SignatureHelper.sign("code=42", 621086720, app.getPackageName());
        assertEquals(32, expected.length);
        boolean signed = false;
        for (String key : received.get(0).getExtras().keySet()) {
            Object value = received.get(0).getExtras().get(key);
            if (value instanceof byte[]) {
                assertArrayEquals(expected, (byte[]) value);
                signed = true;
            }
        }
        assertTrue(signed);
    }
}
