package com.bytedance.sdk.component.adexpress.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The express ad's code-built views take their art from the app's resources by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExpressViewsTest {

    @Test
    public void iconTextViewHasItsBackgroundIconAndText() {
        ViewGroup tip = (ViewGroup) AdExpressViews.createIconTextView(RuntimeEnvironment.getApplication());

        assertNotNull(tip.getBackground());
        assertEquals(2, tip.getChildCount());
        assertTrue(tip.getChildAt(0) instanceof ImageView);
        assertNotNull(tip.getChildAt(0).getBackground());
        assertTrue(tip.getChildAt(1) instanceof TextView);
        assertEquals(2097610747, tip.getChildAt(1).getId());
    }
}
