package com.qq.e.dl.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.dl.value.ValueParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A node's transform attributes from its template, worked out against the container's size. */
@RunWith(RobolectricTestRunner.class)
public class TransformParamsTest {
    private static final String ALPHA = decrypt_string.decrypt(new int[]{ 28144,201 });
    private static final String ROTATION = decrypt_string.decrypt(new int[]{ 63966,239,238 });
    private static final String OFFSET = decrypt_string.decrypt(new int[]{ 24833,48,51 });

    @Test
    public void percentTermsFollowTheContainerAndPlainNumbersStay() {
        TransformParams params = new TransformParams();
        assertTrue(params.applyAttribute(ROTATION, ValueParser.parse(90)));
        assertTrue(params.applyAttribute(ALPHA, ValueParser.parse("80")));
        assertFalse(params.setContainerSize(400, 200));
        assertTrue(params.applyAttribute(OFFSET, ValueParser.parse("50%w-8")));
        assertTrue(params.isLoaded());

        assertTrue(params.setContainerSize(400, 200));
        assertEquals(90, params.getRotation());
        assertEquals(80, params.getAlpha());
        assertEquals(192, params.getOffset());
        params.setContainerSize(100, 300);
        assertEquals(42, params.getOffset());
        assertEquals(0, params.getScale());
    }

    @Test
    public void unknownKeyIsRefusedAndABadSizeCountsAsZero() {
        TransformParams params = new TransformParams();
        assertFalse(params.applyAttribute("none", ValueParser.parse(1)));
        assertFalse(params.isLoaded());
        params.applyAttribute(OFFSET, ValueParser.parse("wide"));
        params.applyAttribute(ROTATION, ValueParser.parse("10%h+5"));
        params.setContainerSize(400, 200);
        assertEquals(0, params.getOffset());
        assertEquals(25, params.getRotation());
    }
}
