package com.vivo.ad.nativecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job c, bidding of a native ad: its price, and the media's win notice, which takes the media's
 * price only within the ad's own and tells the media of a price out of range.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeResponseBaseTest {

    private final List<AdError> errors = new ArrayList<>();

    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
        }

        @Override
        public void onAdShow(NativeResponse response) {
        }

        @Override
        public void onNoAD(AdError error) {
            errors.add(error);
        }

        @Override
        public void onClick(NativeResponse response) {
        }

        @Override
        public void onAdClose() {
        }
    };

    private static AdInfo ad(int cpm, int seq) throws Exception {
        return new AdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46097, 115, 120, 117, 92, 126, 117, 116}), cpm)
                .put(decrypt_string.decrypt(new int[]{5825, 177, 179, 168, 162, 164}), seq));
    }

    @Test
    public void winWithinThePriceIsTakenOnce() throws Exception {
        AdServerStandIn.start();
        int reports = AdServerStandIn.hits("/report");
        AdInfo ad = ad(2, 100);
        NativeResponseBase response = new NativeResponseBase(ad, listener) { };
        assertEquals(100, response.getPrice());
        response.sendWinNotification(60);
        assertEquals(60, ad.getLoadType());
        // the result is reported once: a later notice changes nothing
        response.sendWinNotification(70);
        assertEquals(60, ad.getLoadType());
        assertEquals(0, errors.size());
        // the result goes to the server's and the bidding's report
        for (int i = 0; i < 100 && AdServerStandIn.hits("/report") < reports + 2; i++) {
            Thread.sleep(50);
        }
        // (reports that other tests left in flight may come in as well)
        assertTrue(AdServerStandIn.hits("/report") >= reports + 2);
    }

    @Test
    public void winOutOfRangeTellsTheMedia() throws Exception {
        AdServerStandIn.start();
        AdInfo ad = ad(2, 100);
        new NativeResponseBase(ad, listener) { }.sendWinNotification(101);
        assertEquals(1, errors.size());
        assertEquals(402136, errors.get(0).getErrorCode());
        assertEquals(0, ad.getLoadType());
    }

    @Test
    public void noPriceWithoutAnAdOrItsCpm() throws Exception {
        assertEquals(-2001, new NativeResponseBase(null, listener) { }.getPrice());
        assertEquals(-2002, new NativeResponseBase(ad(0, 100), listener) { }.getPrice());
        assertEquals(-2003, new NativeResponseBase(ad(1, -1), listener) { }.getPrice());
    }

    /** The ad parsed last says whether a native ad's container gets a close button. */
    @Test
    public void parsedAdDecidesTheCloseButton() throws Exception {
        JSONObject strategy = new JSONObject().put(decrypt_string.decrypt(new int[]{32075, 42, 47, 31, 42, 44, 2, 37, 63,
                46, 57, 42, 40, 63, 34, 61, 46, 31, 50, 59, 46}), 1);
        AdInfo ad = AdModelManager.getInstance().parse(new JSONObject().put(decrypt_string.decrypt(new int[]{43129, 26, 22,
                23, 31, 16, 30}), strategy));
        VivoNativeAdContainer container = new VivoNativeAdContainer(RuntimeEnvironment.getApplication());
        new NativeResponseBase(ad, listener) { }.addCloseButton(container, v -> { });
        assertEquals(1, container.getChildCount());

        AdModelManager.getInstance().parse(new JSONObject());
        VivoNativeAdContainer plain = new VivoNativeAdContainer(RuntimeEnvironment.getApplication());
        new NativeResponseBase(ad, listener) { }.addCloseButton(plain, v -> { });
        assertEquals(0, plain.getChildCount());
    }
}
