package com.ks.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ks.adapter.reward.RewardVideoAdListenerWrapper;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.AdServerStandIn;

/**
 * The wrapper reports each load to the ad server, hands the SDK a listener that reports the
 * answer for the load's position, and passes the answer on to the media.
 */
@RunWith(RobolectricTestRunner.class)
public class KsLoadManagerWrapperTest {

    @Test
    public void loadIsReportedAndItsFailureReachesTheMediaAndTheReport() throws Exception {
        AdServerStandIn.start();
        final List<Object> handed = new ArrayList<>();
        KsLoadManager sdk = (KsLoadManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{KsLoadManager.class}, (proxy, method, args) -> {
                    handed.add(args[1]);
                    return null;
                });
        final List<String> heard = new ArrayList<>();
        int reports = AdServerStandIn.hits("/report");
        new KsLoadManagerWrapper(sdk).loadRewardVideoAd(new KsScene(7), (code, msg) -> heard.add(code + " " + msg));
        assertTrue(handed.get(0) instanceof RewardVideoAdListenerWrapper);

        ((KsLoadManager.RewardVideoAdListener) handed.get(0)).onError(40020, "no fill");
        assertEquals(List.of("40020 no fill"), heard);
        for (int i = 0; i < 100 && AdServerStandIn.hits("/report") < reports + 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(reports + 2, AdServerStandIn.hits("/report"));
    }
}
