package com.vivo.mobilead.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A press and release are recorded with the stack text of the release, then handed off. */
@RunWith(RobolectricTestRunner.class)
public class TouchRecordTest {

    @Test
    public void releaseRecordsPositionAndStackThenHandsOff() {
        TouchRecord record = new TouchRecord();
        record.recordTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        record.recordTouch(MotionEvent.obtain(0, 180, MotionEvent.ACTION_UP, 13, 24, 0));

        assertTrue(record.isTouchFinished());
        assertEquals(5.0, record.getDistance(), 1e-6);
        // the record's own frame, the last one walked, is written short
        String stack = record.getStackInfo();
        assertTrue(stack.endsWith(decrypt_string.decrypt(new int[]{64363}) + "recordTouch"));
        assertFalse(record.isInClickStack());

        TouchRecord handedOff = record.copyAndReset();
        assertEquals(stack, handedOff.getStackInfo());
        assertEquals(13f, handedOff.getUpX(), 0f);
        assertNull(record.getStackInfo());
        assertFalse(record.isTouchFinished());
    }
}
