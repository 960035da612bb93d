package com.qq.e.comm.plugin.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.mediation.interfaces.IS2SAdapter;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server-to-server bids: one per mediation item, with the adapter's version and bidder token. */
@RunWith(RobolectricTestRunner.class)
public class S2SBidderTest {
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{59704, 89, 92, 86, 93, 76, 103, 81, 92});
    private static final String ITEM_URL = decrypt_string.decrypt(new int[]{54193, 208, 193, 193, 238, 216, 213});
    private static final String ITEM_CLASS = decrypt_string.decrypt(new int[]{56484, 199, 200, 197, 215, 215, 251, 202, 197, 201, 193});
    private static final String BID_TYPE = decrypt_string.decrypt(new int[]{6338, 163, 166, 172, 167, 182, 157, 171, 166});
    private static final String BID_URL = decrypt_string.decrypt(new int[]{46430, 63, 46, 46, 1, 55, 58});
    private static final String BID_VERSION = decrypt_string.decrypt(new int[]{10464, 129, 132, 142, 147, 132, 139, 191, 150, 133, 146, 147, 137, 143, 142});
    private static final String BID_TOKEN = decrypt_string.decrypt(new int[]{60192, 84, 79, 75, 69, 78});
    private static final String VERSION_FALLBACK = decrypt_string.decrypt(new int[]{62807});

    /** A network's adapter as the host app ships it. */
    public static class TestAdapter implements IS2SAdapter {
        private final String url;

        public TestAdapter(Context context, String url, String key, String token) {
            this.url = url;
        }

        @Override
        public String getSDKVersion() {
            return "4.1";
        }

        @Override
        public String getBidderToken(Context context) {
            return "token-" + url;
        }
    }

    private static AdItem item(int type, String url, String adapterClass) throws Exception {
        return new AdItem(new JSONObject().put(ITEM_TYPE, type).put(ITEM_URL, url).put(ITEM_CLASS, adapterClass), "s", false, 0, 0);
    }

    @Test
    public void eachItemGivesABidAndAnAdapterThatCannotBeMadeLeavesTheFallbackVersion() throws Exception {
        AdItem good = item(7, "net-a", TestAdapter.class.getName());
        AdItem missing = item(8, "net-b", "no.such.Adapter");
        final JSONArray[] bids = new JSONArray[1];
        final Map<Integer, AdItem>[] providers = new Map[1];
        final CountDownLatch done = new CountDownLatch(1);
        S2SBidder.collectBidsAsync(Arrays.asList(good, missing), new S2SBidder.BidsCallback() {
            @Override
            public void onBidsCollected(JSONArray bidsArray, Map<Integer, AdItem> noticeUrlProviders) {
                bids[0] = bidsArray;
                providers[0] = noticeUrlProviders;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(2, bids[0].length());
        JSONObject first = bids[0].getJSONObject(0);
        assertEquals(7, first.getInt(BID_TYPE));
        assertEquals("net-a", first.getString(BID_URL));
        assertEquals("4.1", first.getString(BID_VERSION));
        assertEquals("token-net-a", first.getString(BID_TOKEN));
        JSONObject second = bids[0].getJSONObject(1);
        assertEquals(VERSION_FALLBACK, second.getString(BID_VERSION));
        assertFalse(second.has(BID_TOKEN));
        assertSame(good, providers[0].get(7));
        assertEquals(2, good.getShowCount());
    }
}
