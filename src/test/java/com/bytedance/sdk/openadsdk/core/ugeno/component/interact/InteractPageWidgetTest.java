package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A template's interactive page widget loads its page when it is applied; an address that the
 * template gives without the expected scheme falls back to the widget's own page. Both the scheme
 * and that page are hidden strings, so under the stand-in decoder the widget loads its own page's
 * token.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractPageWidgetTest {

    @Test
    public void theWidgetLoadsItsOwnPageWhenTheTemplateGivesNoUsableAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractPageWidget widget = new InteractPageWidget(activity);
        widget.setImageRequest(new DataSource());
        widget.getImageRequest().setParams(new HashMap<String, Object>());
        // The address attribute, under the key the widget compares (the same array).
        widget.applyAttribute(decrypt_string.decrypt(new int[]{52972, 159, 158, 143}), "https://cdn.test/page.html");
        widget.apply();

        String ownPage = decrypt_string.decrypt(new int[]{9770, 66, 94, 94, 90, 89, 16, 5, 5, 73, 78, 68, 7, 94, 69, 89, 7, 73, 68, 4, 72, 83, 94, 79, 78, 75, 68, 73, 79, 4, 68, 79, 94, 5, 69, 72, 64, 5, 75, 88, 73, 66, 67, 5, 75, 78, 5, 90, 70, 75, 83, 7, 73, 69, 71, 90, 5, 90, 70, 75, 83, 75, 72, 70, 79, 7, 73, 69, 71, 90, 69, 68, 79, 68, 94, 7, 89, 78, 65, 5, 78, 79, 92, 5, 67, 68, 78, 79, 82, 4, 79, 73, 69, 71, 71, 79, 88, 73, 79, 4, 66, 94, 71, 70});
        assertEquals(ownPage, shadowOf((InteractWebView) widget.getView()).getLastLoadedUrl());
    }
}
