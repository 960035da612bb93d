package com.vivo.mobilead.unified.base.iconview;

import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad's icon and app name view: building it parses its name's colour, a hidden string, so
 * under the string stand-in the view stops there (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AdIconTextViewTest {

    @Test
    public void buildingStopsAtTheHiddenNameColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(IllegalArgumentException.class, () -> new AdIconTextView(activity));
    }
}
