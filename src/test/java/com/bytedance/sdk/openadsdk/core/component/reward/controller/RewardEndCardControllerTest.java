package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/**
 * The end card controller's reward check, made as its onPause makes it (the page cannot reach it:
 * the config store's switch for it is read under a hidden name that no run can set): the ad
 * server's refusal comes back as a result whose data is not valid (the controller then grants
 * nothing), its error as the callback's error.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardEndCardControllerTest {
    private ReportServer server;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    private final AdCallbacks.RewardVerifyCallback callback = new AdCallbacks.RewardVerifyCallback() {
        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }

        @Override
        public void onSuccess(AdResponse.RewardResult result) {
            heard.add("valid " + result.data.isValid());
        }
    };

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AdRequester.URL_PROPERTY);
        server.close();
    }

    @Test
    public void aRefusedOrFailedRewardCheckGrantsNothing() throws Exception {
        JSONObject params = new JSONObject().put("trans_id", "t-1");
        server.answer("/reward_verify", 200, "{\"data\":{\"valid\":false}}");
        AdSdkContext.getAdCallbacks().verifyReward(params, callback);
        assertEquals("valid false", heard.poll(10, TimeUnit.SECONDS));
        assertTrue(server.requests().get(0).text().contains("t-1"));

        server.answer("/reward_verify", 500, "{}");
        AdSdkContext.getAdCallbacks().verifyReward(params, callback);
        assertEquals("error 500", heard.poll(10, TimeUnit.SECONDS));
    }
}
