package com.bytedance.sdk.openadsdk.core.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.UGenoDataManager;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestHelperTest {

    /** A template fetched from its state's address is kept under its key and name and handed to the caller as JSON. */
    @Test
    public void fetchesKeepsAndHandsOnATemplate() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        try (ReportServer server = new ReportServer()) {
            server.answer("/tpl", 200, "{\"id\":\"card\"}");
            TemplateState state = new TemplateState();
            state.setValue(server.url() + "/tpl");
            state.setKey("card");
            state.setName("7");
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<JSONObject> got = new AtomicReference<>();
            NetworkRequestHelper.fetchAndCallback(state, new NetworkRequestHelper.JsonSuccessCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    got.set(object);
                    done.countDown();
                }

                @Override
                public void onFailure() {
                    done.countDown();
                }
            });
            done.await(5, TimeUnit.SECONDS);

            assertNotNull(got.get());
            assertEquals("card", got.get().getString("id"));
            assertEquals("card", UGenoDataManager.getInstance().getTemplate("card", "7").getString("id"));
        }
    }
}
