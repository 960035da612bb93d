package com.bytedance.sdk.openadsdk.core.ugeno.component.f;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template's text widget that shows its fixed text when the template gives none. */
@RunWith(RobolectricTestRunner.class)
public class FallbackTextWidgetTest {

    @Test
    public void anEmptyTextShowsTheFallbackAndAGivenTextShowsItself() {
        FallbackTextWidget widget = new FallbackTextWidget(RuntimeEnvironment.getApplication());
        widget.apply();
        assertEquals(decrypt_string.decrypt(new int[]{65398, 94853, 94385}), widget.getView().getText().toString());

        widget.applyAttribute("text", "Install");
        widget.apply();
        assertEquals("Install", widget.getView().getText().toString());
    }
}
