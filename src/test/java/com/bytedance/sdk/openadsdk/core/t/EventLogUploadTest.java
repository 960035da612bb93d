package com.bytedance.sdk.openadsdk.core.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A batch of the SDK's events becomes one upload body: the device's fields and the events. */
@RunWith(RobolectricTestRunner.class)
public class EventLogUploadTest {
    @Test
    public void aBatchIsOneBodyWithTheDeviceAndItsEvents() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        NetConfig upload = new EventLogNetwork().getNetConfig();
        CacheEntry event = new CacheItem("id-1", new JSONObject().put("label", "load_result"));

        JSONObject body = upload.buildBatchRequest(Collections.singletonList(event), true);

        JSONArray events = body.getJSONArray(decrypt_string.decrypt(new int[]{41956, 129, 146, 129, 138, 144, 187, 146, 215}));
        assertEquals(1, events.length());
        assertEquals("load_result", events.getJSONObject(0).getString("label"));
        assertNotNull(body.getJSONObject(decrypt_string.decrypt(new int[]{21269, 125, 112, 116, 113, 112, 103})));
        assertNotNull(upload.encodeBatch(body, upload.getFormatType()));
    }
}
