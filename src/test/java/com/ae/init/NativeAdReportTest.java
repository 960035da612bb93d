package com.ae.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ae.init.nativead.DelegatingNativeAdData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Job f: the wrapper hands each call to the ad it wraps, passes the ad's events on to the app's
 * listener (then reports clicks and exposures); an init watcher reads the package of an app id
 * that isn't normal.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdReportTest {

    @Test
    public void wrapperDelegatesAndPassesEventsOn() {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        List<String> calls = new ArrayList<>();
        NativeADEventListener[] handed = new NativeADEventListener[1];
        NativeUnifiedADData ad = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("setNativeAdEventListener")) {
                        handed[0] = (NativeADEventListener) args[0];
                    }
                    return method.getName().equals("getTitle") ? "title" : null;
                });
        DelegatingNativeAdData data = new DelegatingNativeAdData("app", ad);
        assertEquals("title", data.getTitle());

        List<String> events = new ArrayList<>();
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                events.add("exposed");
            }

            @Override
            public void onADClicked() {
                events.add("clicked");
            }

            @Override
            public void onADError(AdError error) {
                events.add("error " + error.getErrorCode());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        handed[0].onADExposed();
        handed[0].onADClicked();
        handed[0].onADError(new AdError(5, "no"));
        assertEquals("[exposed, clicked, error 5]", events.toString());
        assertEquals("[getTitle, setNativeAdEventListener]", calls.toString());

        DelegatingNativeAdData empty = new DelegatingNativeAdData("app", null);
        empty.setNativeAdEventListener(null);
        assertEquals(0, empty.getECPM());
    }

    @Test
    public void onlyAnAbnormalAppIdIsReportedWithThePackage() {
        Context context = RuntimeEnvironment.getApplication();
        AppInitInfo normal = new Watcher(true);
        normal.onInit(context, "app");
        assertEquals("app", normal.getAppId());
        assertNull(normal.getPackageName());

        AppInitInfo abnormal = new Watcher(false);
        abnormal.onInit(context, "bad");
        assertSame(context.getPackageName(), abnormal.getPackageName());
    }

    private static class Watcher extends AppInitInfo {
        private final boolean normal;

        Watcher(boolean normal) {
            super(2);
            this.normal = normal;
        }

        @Override
        public boolean isAppIdNormal() {
            return normal;
        }
    }
}
