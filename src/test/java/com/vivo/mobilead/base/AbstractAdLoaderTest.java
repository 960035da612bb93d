package com.vivo.mobilead.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job a through the loader base: the ad request, the first ad's material fetch, and the bidding
 * notices.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractAdLoaderTest {

    private String base;

    /** An ad type's loader as the SDK's ad units make one; it notes what it hears. */
    static class Loader extends AbstractAdLoader {
        final List<Object> heard = Collections.synchronizedList(new ArrayList<>());

        Loader(Context context) {
            super(context, new AdParams.Builder("pos1").build());
        }

        @Override
        protected String getReportAdType() {
            return "3";
        }

        @Override
        protected int getAdType() {
            return 3;
        }

        @Override
        protected void callbackBidPriceError() {
            heard.add("price error");
        }

        @Override
        public void onFailed(AdError error) {
            super.onFailed(error);
            heard.add(error.getErrorCode());
        }

        @Override
        public void onMaterialSuccess(AdInfo ad) {
            super.onMaterialSuccess(ad);
            heard.add("materials");
        }
    }

    @Before
    public void setUp() throws Exception {
        base = AdServerStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(context, "app");
        ImageCacheManager.getInstance().init(context);
    }

    private static void waitFor(List<Object> heard) throws InterruptedException {
        waitFor(heard, 1);
    }

    private static void waitFor(List<Object> heard, int size) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < size; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An ad with native materials at the given URLs and a bid price. */
    private static AdInfo ad(int bidPrice, String... materials) throws Exception {
        JSONObject nativeInfo = new JSONObject().put(
                decrypt_string.decrypt(new int[]{56744, 193, 197, 201, 207, 205, 253, 218, 196, 219}),
                new JSONArray(materials));
        return new AdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{16729, 52, 56, 45, 60, 43, 48, 56, 53}), nativeInfo)
                .put(decrypt_string.decrypt(new int[]{55922, 2, 19, 11, 55, 17, 2, 31}), bidPrice));
    }

    /** The request goes out through the request builder; under the string stand-in it fails (40216). */
    @Test
    public void loadAdHearsTheRequestsFailure() throws Exception {
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        loader.loadAd();
        waitFor(loader.heard);
        assertEquals(Collections.singletonList(40216), loader.heard);
    }

    @Test
    public void firstAdsMaterialsAreFetchedIntoTheCache() throws Exception {
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        String url = base + "/material/loader.png";
        loader.onSuccess(new ArrayList<>(Collections.singletonList(ad(100, url))), 5000);
        waitFor(loader.heard);
        assertEquals(Collections.singletonList("materials"), loader.heard);
        assertTrue(ImageCacheManager.getInstance().containsSecondary(url));
    }

    @Test
    public void noAdOrNoMaterialsFail() throws Exception {
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        loader.onSuccess(new ArrayList<>(), 5000);
        loader.onSuccess(new ArrayList<>(Collections.singletonList(ad(100))), 5000);
        assertEquals(List.of(40218, 40219), loader.heard);

        loader.onSuccess(new ArrayList<>(Collections.singletonList(ad(100, base + "/missing/x.png"))), 5000);
        waitFor(loader.heard, 3);
        assertEquals(40214, loader.heard.get(2));
    }

    @Test
    public void winPriceAboveTheBidIsRefusedAndOnlyTheFirstNoticeCounts() throws Exception {
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        loader.onSuccess(new ArrayList<>(Collections.singletonList(ad(100))), 5000);
        loader.heard.clear();
        loader.sendWinNotification(150);
        assertEquals(Collections.singletonList("price error"), loader.heard);
        loader.sendWinNotification(80);
        assertEquals(0, loader.biddingPrice);

        Loader second = new Loader(RuntimeEnvironment.getApplication());
        second.onSuccess(new ArrayList<>(Collections.singletonList(ad(100))), 5000);
        second.sendWinNotification(80);
        assertEquals(80, second.biddingPrice);
        assertEquals(100, second.getPrice());
    }
}
