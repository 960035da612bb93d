package com.vivo.ad.privacy;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job h, the privacy screens: the policy dialog lays out its panel and the app's privacy row its
 * texts while they are built, and both colours are hidden strings, so each stops there (see the
 * README) before it can be shown or bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {

    @Test
    public void policyDialogStopsAtItsHiddenBackgroundColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new PrivacyPolicyDialog(activity, new AdInfo(), "detail"));
        assertTrue(e.getMessage(), e.getMessage().contains("color"));
    }

    @Test
    public void privacyRowStopsAtItsHiddenTextColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new AdPrivacyView(activity));
        assertTrue(e.getMessage(), e.getMessage().contains("color"));
    }
}
