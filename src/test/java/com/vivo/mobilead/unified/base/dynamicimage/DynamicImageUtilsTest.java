package com.vivo.mobilead.unified.base.dynamicimage;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dynamic template's scale: a template laid out for the media's width (360 dp when the media
 * gives none) is scaled to the display's width.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicImageUtilsTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void templateScalesFromTheDefaultWidthToTheDisplay() {
        AdParams params = new AdParams.Builder("pos").build();
        assertEquals(0.9f, DynamicImageUtils.getScaleRatio(params, RuntimeEnvironment.getApplication(), 1), 0.001f);
        // no params: no scaling
        assertEquals(1f, DynamicImageUtils.getScaleRatio(null, RuntimeEnvironment.getApplication(), 1), 0f);
        // without a template context the value is only truncated
        assertEquals(12, DynamicImageUtils.toPx(null, 12.7));
    }
}
