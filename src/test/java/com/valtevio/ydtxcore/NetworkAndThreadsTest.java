package com.valtevio.ydtxcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.smarttask.report.ReportTaskClient;
import com.valtevio.smarttask.report.SmartResponse;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.PlatformServer;

/**
 * ydtxcore's requests and pools, and the smart task report, against the loopback stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndThreadsTest {
    private final PlatformServer server;

    public NetworkAndThreadsTest() throws Exception {
        server = new PlatformServer(decrypt_string.decrypt(new int[]{56479, 235, 254, 237, 236, 192, 237, 250, 235}));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(AdUtils.REPORT_URL);
    }

    @Test
    public void postsGoThroughTheNetPoolAndReportTheAnswer() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        MiniNetResponse response = new MiniNetResponse() {
            public void onSuccess(String result) {
                answer.set("ok " + result);
            }

            public void onFailure(String msg) {
                answer.set("failed " + msg);
            }
        };
        OkHttpUtil.syncPost(server.url() + "sign", "{\"a\":1}", Collections.singletonMap("x-sign", "s1"), response);
        assertTrue(answer.get(), answer.get().startsWith("ok {"));
        assertEquals("{\"a\":1}", server.requests().get(0)[2]);

        OkHttpUtil.syncPost("http://127.0.0.1:1/closed", "{}", null, response);
        assertTrue(answer.get(), answer.get().startsWith("failed "));

        final CountDownLatch ran = new CountDownLatch(1);
        ThreadServiceUtil.get().netThreads().execute(new Runnable() {
            public void run() {
                if (!ThreadServiceUtil.get().isMainThread()) {
                    ran.countDown();
                }
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(ThreadServiceUtil.get().isMainThread());
    }

    @Test
    public void smartTaskAndEventReportsReachTheReportServer() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Integer> code = new AtomicReference<>();
        ReportTaskClient.getInstance(false, server.url()).doReport(Collections.singletonMap("k", "v"), "{\"e\":1}",
                new ISmartCallback<SmartResponse>() {
                    public void onSucceed(SmartResponse result) {
                        code.set(result.getCode());
                        done.countDown();
                    }

                    public void onFailed(Throwable t) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(200), code.get());
        assertTrue(server.requests().get(0)[1].contains("k=v"));

        // Without the setting no event is sent; with it the event reaches the server.
        AdUtils.doTDCommonReport("login", "label", "value");
        assertEquals(1, server.requests().size());
        System.setProperty(AdUtils.REPORT_URL, server.url());
        AdUtils.doTDCommonReport("login", "label", "value");
        long end = System.currentTimeMillis() + 5000;
        while (server.requests().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(server.requests().get(1)[1].contains("event=login"));
        assertFalse(server.requests().get(1)[2].isEmpty());
    }
}
