package com.bytedance.sdk.openadsdk.core.interception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A click on an ad view is let through or blocked by the view's id, its tag and the ad's modes. */
@RunWith(RobolectricTestRunner.class)
public class ClickInterceptorTest {

    private static ClickInterceptor interceptor(int adType, int clickMode) throws Exception {
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_TYPE, adType).put(AdParser.KEY_CLICK_MODE, clickMode));
        return new ClickInterceptor(ad, RuntimeEnvironment.getApplication());
    }

    @Test
    public void clickIsDecidedByViewIdTagAndAdModes() throws Exception {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setId(2114387835);
        View plain = new View(RuntimeEnvironment.getApplication());

        assertFalse(interceptor(1, 0).isBlocked(button));
        assertTrue(interceptor(0, 1).isBlocked(button));
        assertFalse(interceptor(0, 1).isBlocked(plain));
        assertTrue(interceptor(1, 0).isBlocked(plain));

        plain.setTag(2097610717, "other");
        assertTrue(interceptor(0, 1).isBlocked(plain));
        assertTrue(new ClickInterceptor().isBlocked(button));
    }
}
