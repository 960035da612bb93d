package com.qq.e.comm.plugin.pageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mediation load of one position (job a): with no bidding and no server items, the waterfall
 * loads its items best rank first and the first one that loads is handed to the loader. The
 * mediation loader in front of it (adloader.AbstractAdLoader) reads its position from the
 * mediation config, whose request stops at a hidden charset (ConfigManagerTest), so the chain is
 * started here from its position config as that loader starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationChainTest {
    private static final String POS_NAME = decrypt_string.decrypt(new int[]{8881, 220, 212, 213, 216, 208, 197, 216, 222, 223, 238, 216, 213});
    private static final String POS_TIMEOUT = decrypt_string.decrypt(new int[]{41868, 238, 229, 232, 232, 229, 226, 235, 211, 248, 229, 225, 233, 227, 249, 248});
    private static final String POS_GROUP_TIMEOUT = decrypt_string.decrypt(new int[]{33010, 129, 192, 129, 173, 158, 157, 147, 150, 173, 147, 150, 173, 134, 155, 159, 151, 157, 135, 134});
    private static final String POS_WATERFALL = decrypt_string.decrypt(new int[]{52158, 201, 223, 202, 219, 204, 216, 223, 210, 210, 225, 221, 209, 208, 216, 215, 217});
    private static final String ITEM_RANK = decrypt_string.decrypt(new int[]{30936, 168, 170, 177, 187, 189});
    private static final String ITEM_KEY = decrypt_string.decrypt(new int[]{28849, 193, 221, 208, 210, 212, 220, 212, 223, 197, 238, 216, 213});

    /** The host's mediation loader: it makes one ad per item and loads it on the main thread. */
    private static class HostLoader implements AdFetcher<AdItem> {
        BaseLoader<AdItem> chain;
        final List<AdItem> requested = new ArrayList<>();
        AdItem chosen, winner;
        /** The key of an item whose source never answers. */
        String silentKey;

        @Override
        public AdItem fetchAd(AdItem item) {
            return item;
        }

        @Override
        public void onAdFailed(final AdItem ad, int type) {
            requested.add(ad);
            if (ad.getKey().equals(silentKey)) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AdEventRecord<AdItem> loaded = new AdEventRecord<>();
                    loaded.setAd(ad);
                    loaded.setEventType(3);
                    chain.setRecord(loaded);
                }
            });
        }

        @Override
        public void onAdFailedReason(AdItem ad, int type, String name) {
        }

        @Override
        public void onBiddingComplete(AdItem ad, AdItem winner, List<AdItem> bidResults, AdItem pending) {
            this.chosen = ad;
            this.winner = winner;
        }
    }

    private static JSONObject item(String key, int rank) throws Exception {
        return new JSONObject().put(ITEM_KEY, key).put(ITEM_RANK, rank);
    }

    @Test
    public void theWaterfallLoadsTheBestRankFirstAndHandsItsAdOn() throws Exception {
        PositionConfig position = new PositionConfig(new JSONObject().put(POS_NAME, "pos-1").put(POS_TIMEOUT, 3000)
                .put(POS_WATERFALL, new JSONArray().put(item("low", 20)).put(item("high", 80))));
        HostLoader host = new HostLoader();
        host.chain = new SingleSourceLoader<>(position, host);

        host.chain.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.requested.size());
        assertEquals("high", host.requested.get(0).getKey());
        assertNotNull(host.chosen);
        assertSame(host.requested.get(0), host.chosen);
        assertSame(host.chosen, host.winner);
    }

    @Test
    public void theDualLoaderStartsTheWaterfallAtOnceAndDecidesWhenAllThreeAnswered() throws Exception {
        PositionConfig position = new PositionConfig(new JSONObject().put(POS_NAME, "pos-3").put(POS_TIMEOUT, 3000)
                .put(POS_WATERFALL, new JSONArray().put(item("only", 50))));
        HostLoader host = new HostLoader();
        host.chain = new DualSourceLoader<>(position, host);

        host.chain.start();
        assertEquals(1, host.requested.size());
        assertEquals(null, host.chosen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("only", host.chosen.getKey());
    }

    @Test
    public void aSourceThatNeverAnswersIsLeftAfterTheGroupTimeoutForTheNext() throws Exception {
        PositionConfig position = new PositionConfig(new JSONObject().put(POS_NAME, "pos-2").put(POS_TIMEOUT, 3000).put(POS_GROUP_TIMEOUT, 500)
                .put(POS_WATERFALL, new JSONArray().put(item("low", 20)).put(item("high", 80))));
        HostLoader host = new HostLoader();
        host.silentKey = "high";
        host.chain = new SingleSourceLoader<>(position, host);

        host.chain.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.requested.size());
        assertEquals(null, host.chosen);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(2, host.requested.size());
        assertEquals("low", host.chosen.getKey());
    }
}
