package com.bytedance.sdk.openadsdk.core.download;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's download manager keeps one download task per ad address that it loads; removing the
 * ad releases its task and reports the removal, with the ad, to the page, once.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {
    // The keys the manager reads and writes (the same arrays as its code).
    private static final String LOAD_DATA = decrypt_string.decrypt(new int[]{52486, 98, 103, 114, 103});
    private static final String REFRESH_DATA = decrypt_string.decrypt(new int[]{33378, 6, 3, 22, 3});
    private static final String REMOVE_DATA = decrypt_string.decrypt(new int[]{28318, 250, 255, 234, 255});
    private static final String AD_URL = decrypt_string.decrypt(new int[]{49008, 20, 31, 7, 30, 28, 31, 17, 20, 47, 5, 2, 28});
    private static final String EVENT = decrypt_string.decrypt(new int[]{15095, 150, 135, 135, 168, 150, 147, 168, 146, 129, 146, 153, 131});
    private static final String PAYLOAD_AD = decrypt_string.decrypt(new int[]{14936, 57, 40, 40, 57, 60});

    @Test
    public void aLoadedAdsRemovalIsReportedOnce() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> sent = new ArrayList<>();
        AdCheckUtil page = (event, payload) -> sent.add(event + " " + payload.optJSONObject(PAYLOAD_AD).optString(AD_URL));
        AdDownloadManager manager = AdDownloadManager.create(page, AdParser.parse(new JSONObject("{\"ad_id\":\"page-ad\"}")), false);
        JSONObject ad = new JSONObject().put(AD_URL, "http://127.0.0.1/app.apk");

        manager.loadAd(RuntimeEnvironment.getApplication(), new JSONObject().put(LOAD_DATA, ad), "req-1", 1, false, true);
        manager.removeAd(new JSONObject().put(REMOVE_DATA, ad));
        manager.removeAd(new JSONObject().put(REMOVE_DATA, ad));

        assertEquals("[" + EVENT + " http://127.0.0.1/app.apk]", sent.toString());
    }

    @Test
    public void refreshingAnAdWithoutAnAddressUnderAPageAdWithoutOneIsIgnored() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> sent = new ArrayList<>();
        AdDownloadManager manager = AdDownloadManager.create((event, payload) -> sent.add(event),
                AdParser.parse(new JSONObject("{\"ad_id\":\"page-ad\"}")), false);

        manager.refreshAd(new JSONObject().put(REFRESH_DATA, new JSONObject()));

        assertEquals("[]", sent.toString());
    }
}
