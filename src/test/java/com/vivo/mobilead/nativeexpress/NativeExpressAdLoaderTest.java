package com.vivo.mobilead.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.manager.config.SdkConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job i: the native express ad that the mediation loads through the GDT SDK (NativeExpressAD,
 * stand-in): loaded, rendered, and the result handed to the mediation, with the request and answer
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdLoaderTest {

    private final List<AdItem> results = Collections.synchronizedList(new ArrayList<>());
    private NativeExpressAdLoader loader;

    @Before
    public void setUp() throws Exception {
        AdServerStandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new NativeExpressAdLoader(activity, new AdParams.Builder("pos").build());
        loader.setSourceInfo("gdtApp", "gdtPos", "ad1");
        loader.setResponseListener(results::add);
    }

    private void waitForReports(int reports) throws InterruptedException {
        for (int i = 0; i < 200 && AdServerStandIn.hits("/report") < reports; i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void loadedAdRendersAndIsHandedToTheMediation() throws Exception {
        int reports = AdServerStandIn.hits("/report");
        loader.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
        assertEquals(SdkConfig.sourceId, results.get(0).getSdkType());
        waitForReports(reports + 2);
        // the request and the answer (reports of other tests may still be arriving)
        assertTrue(AdServerStandIn.hits("/report") >= reports + 2);
        assertEquals(-3002, loader.getPrice());
    }

    @Test
    public void bidWithoutBidInfoFailsWithoutARequest() {
        loader.loadBidAd(null, 1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertEquals(402116, results.get(0).getErrorCode());
        assertEquals(-3002, loader.getPrice());
    }
}
