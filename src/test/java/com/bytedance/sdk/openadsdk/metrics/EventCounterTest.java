package com.bytedance.sdk.openadsdk.metrics;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;

/** Two clicks on one ad are counted under its id as one tag with a count of 2. */
public class EventCounterTest {
    @Test
    public void clicksOnAnAdAreCountedUnderItsId() throws Exception {
        String idKey = decrypt_string.decrypt(new int[]{22359, 37, 50, 38, 8, 62, 51});
        AdModel ad = new AdModel();
        ad.setJsonDetail(new JSONObject().put(idKey, "ad-7"));
        String click = decrypt_string.decrypt(new int[]{23610, 92, 95, 95, 94, 101, 74, 91, 79, 73, 95});

        EventCounter.recordEvent(click, ad);
        EventCounter.recordEvent(click, ad);

        JSONObject counts = EventCounter.toJson().getJSONObject("ad-7");
        JSONObject perKey = counts.getJSONObject(counts.keys().next());
        assertEquals(2, perKey.getInt(decrypt_string.decrypt(new int[]{33642, 12, 26, 31, 53, 9})));
    }
}
