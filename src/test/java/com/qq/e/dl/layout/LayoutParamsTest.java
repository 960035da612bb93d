package com.qq.e.dl.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.common.decrypt_string;
import com.qq.e.dl.value.ValueParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A node's layout attributes from its template: sizes against the container, the rest at once. */
@RunWith(RobolectricTestRunner.class)
public class LayoutParamsTest {
    private static final String WIDTH = decrypt_string.decrypt(new int[]{ 45717,166 });
    private static final String HEIGHT = decrypt_string.decrypt(new int[]{ 38208,116 });
    private static final String MARGIN = decrypt_string.decrypt(new int[]{ 28840,158 });
    private static final String TOP = decrypt_string.decrypt(new int[]{ 2325,34,35 });
    private static final String GRAVITY = decrypt_string.decrypt(new int[]{ 34617,8,10 });
    private static final String WEIGHT = decrypt_string.decrypt(new int[]{ 5653,33,35 });

    @Test
    public void sizesFollowTheContainerAndMatchOrWrapStayAsTheyAre() {
        LayoutParams params = new LayoutParams();
        params.applyAttribute(WIDTH, ValueParser.parse("50%w-8"));
        params.applyAttribute(HEIGHT, ValueParser.parse(-2));
        params.applyAttribute(MARGIN, ValueParser.parse("10%h"));
        assertTrue(params.setContainerSize(400, 200));
        assertEquals(192, params.getWidth());
        assertEquals(-2, params.getHeight());
        assertEquals(20, params.getMargin());

        params.applyAttribute(WIDTH, ValueParser.parse("-5"));
        params.applyAttribute(HEIGHT, ValueParser.parse("10%h-30"));
        assertEquals(0, params.getWidth());
        assertEquals(0, params.getHeight());
    }

    @Test
    public void offsetsGravityAndWeightAreReadAtOnce() {
        LayoutParams params = new LayoutParams();
        assertEquals(-1, params.getGravity());
        params.applyAttribute(TOP, ValueParser.parse(12));
        params.applyAttribute(GRAVITY, ValueParser.parse(5));
        params.applyAttribute(WEIGHT, ValueParser.parse("1.5"));
        assertFalse(params.setContainerSize(400, 200));
        assertEquals(12, params.getTopOffset());
        assertEquals(Gravity.TOP | Gravity.LEFT, params.getGravity());
        assertEquals(1.5f, params.getWeight(), 0f);
        assertFalse(params.applyAttribute("none", ValueParser.parse(1)));
    }
}
