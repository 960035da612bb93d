package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A reward tip's template, named by its state, is fetched from the state's address and then kept
 * under its key; an address that answers no template gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateBinderTest {

    @Test
    public void theNamedTemplateIsFetchedOnceAndAMissingOneGivesNull() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/tip.json", "{\"type\":\"tip\",\"children\":[]}".getBytes(StandardCharsets.UTF_8));
            assertEquals("tip", bind(state("tip-template", cdn.url() + "/tip.json")).getString("type"));
            assertEquals("tip", bind(state("tip-template", cdn.url() + "/tip.json")).getString("type"));
            assertEquals(1, cdn.requests.size());

            assertNull(bind(state("other-template", cdn.url() + "/missing.json")));
        }
    }

    private static TemplateState state(String name, String address) {
        TemplateState state = new TemplateState();
        state.setName(name);
        state.setValue(address);
        state.setKey(name);
        return state;
    }

    private static JSONObject bind(TemplateState state) throws InterruptedException {
        final JSONObject[] answer = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        TemplateBinder.bind(state, data -> {
            answer[0] = data;
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
        return answer[0];
    }
}
