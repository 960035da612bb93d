package com.bytedance.adsdk.ugeno.widget.icontext;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pressed icon text shows its own text colour and gets the text widget's back on release. */
@RunWith(RobolectricTestRunner.class)
public class IconTextViewTest {
    // The icon text's colour attribute, which the code hides, built from the same array.
    private static final String PRESSED_COLOR = decrypt_string.decrypt(new int[]{30564, 12, 13, 3, 12, 8, 13, 3, 12, 16, 48, 1, 28, 16, 39, 11, 8, 11, 22});

    private static void touch(TextView view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void pressSwapsTheTextColourAndReleaseRestoresIt() {
        IconTextView widget = new IconTextView(RuntimeEnvironment.getApplication());
        widget.applyAttribute("text", "Install");
        widget.applyAttribute("textColor", "#0000ff");
        widget.applyAttribute(PRESSED_COLOR, "#ff0000");
        widget.apply();
        TextView view = widget.getView();
        assertEquals("Install", view.getText().toString());
        assertEquals(Color.BLUE, view.getCurrentTextColor());

        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(Color.RED, view.getCurrentTextColor());
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(Color.BLUE, view.getCurrentTextColor());
    }
}
