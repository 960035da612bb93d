package com.vivo.mobilead.unified.base.card;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The native ad's card: binding an ad parses the card's hidden colour, so under the string
 * stand-in it stops there (README); the card already takes clicks by then, and a click on it
 * reaches the action listener with the bound ad.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCardViewTest {

    @Test
    public void bindingStopsAtTheHiddenColourAndAClickReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdCardView card = new NativeAdCardView(activity);
        AdInfo ad = new AdInfo();
        AdInfo[] clicked = new AdInfo[1];
        card.setActionListener(new BaseAdView.ActionListener() {
            @Override
            public void onAdClick(View view, AdInfo adInfo, AdModel adModel) {
                clicked[0] = adInfo;
            }

            @Override
            public void onButtonClick(View view, AdInfo adInfo, AdModel adModel) {
            }

            @Override
            public void onCloseClick() {
            }
        });

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> card.bindData(ad, 0));
        assertTrue(e.getMessage(), e.getMessage().contains("color"));
        card.performClick();
        assertSame(ad, clicked[0]);
    }
}
