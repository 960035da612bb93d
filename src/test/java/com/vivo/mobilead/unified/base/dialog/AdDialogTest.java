package com.vivo.mobilead.unified.base.dialog;

import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad dialog: building its card parses hidden colours, so under the string stand-in the dialog
 * stops there (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @Test
    public void buildingStopsAtAHiddenColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(IllegalArgumentException.class, () -> new AdDialog(activity, false));
    }
}
