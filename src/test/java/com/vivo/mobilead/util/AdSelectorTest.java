package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TrackEvent;
import com.vivo.mobilead.base.AbstractAdLoader;
import com.vivo.mobilead.config.sdk.SdkConfig;
import com.vivo.mobilead.model.AdMetaInfo;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mediation: each SDK's loader tells the selector its result; once all are in, the selector picks
 * the SDK (the preferred one that loaded, else a weighted pick) and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {

    private final List<Object> heard = new ArrayList<>();
    private boolean unweighted;

    /** This SDK's loader, which hands its result to the mediation's listener. */
    static class Loader extends AbstractAdLoader {
        Loader(Context context) {
            super(context, new AdParams.Builder("pos1").build());
        }

        void loaded(AdInfo ad) {
            adItemData = ad;
            notifyAdSuccess();
        }

        void failed(AdError error) {
            notifyAdFailed(error);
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
        }
    }

    private AdSelector<Object> selector(int... sdks) {
        HashMap<Integer, TrackEvent> weights = new HashMap<>();
        HashMap<Integer, Object> ads = new HashMap<>();
        for (int sdk : sdks) {
            TrackEvent event = new TrackEvent();
            event.eventType = sdk;
            event.ratio = unweighted ? 0 : 1f / sdks.length;
            weights.put(sdk, event);
            ads.put(sdk, "ad" + sdk);
        }
        AdSelector<Object> selector = new AdSelector<>(weights, ads, "req", "app");
        selector.setListener(new AdSelector.Listener() {
            @Override
            public void onSuccess(AdMetaInfo result) {
                heard.add("result " + result.height);
            }

            @Override
            public void onError(int errorCode, String message) {
                heard.add(errorCode);
            }

            @Override
            public void onAdSelected(Integer sdk) {
                heard.add("selected " + sdk);
            }
        });
        return selector;
    }

    private static AdItem other(int sdk, boolean success) {
        return new AdItem().setSdkType(sdk).setSuccess(success).setErrorCode(success ? 0 : 40218)
                .setErrorMsg(success ? null : "none");
    }

    @Test
    public void loadedAdOfThisSdkIsSelectedOnceEverySdkAnswered() throws Exception {
        AdSelector<Object> selector = selector(SdkConfig.SDK_TYPE, 9);
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        loader.setExtendCallback(selector);

        selector.onAdResult(other(9, false));
        loader.loaded(new AdInfo(new JSONObject()));

        assertEquals(List.of("result " + SdkConfig.SDK_TYPE, "selected " + SdkConfig.SDK_TYPE), heard);
    }

    @Test
    public void whenEverySdkFailedTheLastErrorIsReported() {
        AdSelector<Object> selector = selector(SdkConfig.SDK_TYPE, 9);
        Loader loader = new Loader(RuntimeEnvironment.getApplication());
        loader.setExtendCallback(selector);

        loader.failed(new AdError(40216, "offline", "req", null));
        selector.onAdResult(other(9, false));

        assertEquals(2, heard.size());
        assertEquals(40218, heard.get(1));
    }

    @Test
    public void preferredSdkThatLoadedWinsOverTheOthers() {
        AdSelector<Object> selector = selector(SdkConfig.SDK_TYPE, 9);
        selector.onAdResult(other(9, true));
        selector.onAdResult(other(SdkConfig.SDK_TYPE, true).setShowPriority(new int[]{9}));

        assertEquals("selected 9", heard.get(1));
    }

    @Test
    public void tiedSdksWithoutWeightsStillGetAnAdSelected() {
        unweighted = true;
        AdSelector<Object> selector = selector(SdkConfig.SDK_TYPE, 9);
        selector.onAdResult(other(9, true));
        selector.onAdResult(other(SdkConfig.SDK_TYPE, true));

        assertEquals(List.of("result 9", "selected 9"), heard);
    }
}
