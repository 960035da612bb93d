package com.zk.adengine.lk_command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.AdScreenTest;
import com.zk.adengine.lk_sdkwrapper.AdController;
import com.zk.adengine.lk_view.TouchContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.time.Duration;

/**
 * A button element built from its tag as AdScreen's parser builds it (tag and attribute names from
 * decrypt_string on the parser's arrays), clicked through the screen's touch container.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandElementTest {
    private static String t(int... a) {
        return decrypt_string.decrypt(a);
    }

    @Test
    public void clickRunsTheClickBlock() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdScreen screen = new AdController(AdScreenTest.host(activity), 0, 720, 1280).getSdk();
        screen.scale = 1f;
        String button = t(63176, 138, 189, 188, 188, 167, 166);
        String block = t(45569, 85, 115, 104, 102, 102, 100, 115);
        String xml = "<" + button + " " + t(8889, 215, 216, 212, 220) + "='btn' " + t(54392, 0) + "='0' " + t(25945, 32)
                + "='0' " + t(51685, 146) + "='100' " + t(7449, 113) + "='50'>"
                + "<" + block + " " + t(54050, 67, 65, 86, 75, 77, 76) + "='" + t(57368, 123, 116, 113, 123, 115) + "'>"
                // A timed command hides the button; an intent command starts an activity.
                + "<" + t(23504, 147, 191, 189, 189, 177, 190, 180) + " " + t(57423, 59, 46, 61, 40, 42, 59) + "='btn."
                + t(59362, 148, 139, 145, 139, 128, 139, 142, 139, 150, 155) + "' " + t(22734, 184, 175, 162, 187, 171) + "='"
                + t(28693, 115, 116, 121, 102, 112) + "'/>"
                + "<" + t(54306, 107, 76, 86, 71, 76, 86, 97, 77, 79, 79, 67, 76, 70) + " " + t(33486, 175, 173, 186, 167, 161, 160)
                + "='" + Intent.ACTION_VIEW + "'/>"
                + "</" + block + "></" + button + ">";
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        CommandElement element = new CommandElement(screen);
        assertTrue(element.parse(parser, button));
        screen.widgets.add(element);
        screen.variables.put(element.getName(), element);

        TouchContainer root = new TouchContainer(screen);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(element.isDisabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(element.isDisabled());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A button at x whose click block hides it. */
    private static CommandElement hidingButton(AdScreen screen, String name, int x) throws Exception {
        String button = t(63176, 138, 189, 188, 188, 167, 166);
        String block = t(45569, 85, 115, 104, 102, 102, 100, 115);
        String xml = "<" + button + " " + t(8889, 215, 216, 212, 220) + "='" + name + "' " + t(54392, 0) + "='" + x + "' "
                + t(25945, 32) + "='0' " + t(51685, 146) + "='100' " + t(7449, 113) + "='50'>"
                + "<" + block + " " + t(54050, 67, 65, 86, 75, 77, 76) + "='" + t(57368, 123, 116, 113, 123, 115) + "'>"
                + "<" + t(23504, 147, 191, 189, 189, 177, 190, 180) + " " + t(57423, 59, 46, 61, 40, 42, 59) + "='" + name + "."
                + t(59362, 148, 139, 145, 139, 128, 139, 142, 139, 150, 155) + "' " + t(22734, 184, 175, 162, 187, 171) + "='"
                + t(28693, 115, 116, 121, 102, 112) + "'/>"
                + "</" + block + "></" + button + ">";
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        CommandElement element = new CommandElement(screen);
        assertTrue(element.parse(parser, button));
        screen.widgets.add(element);
        screen.variables.put(name, element);
        return element;
    }

    @Test
    public void tapsOnTwoButtonsWithin300msClickEachOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdScreen screen = new AdController(AdScreenTest.host(activity), 0, 720, 1280).getSdk();
        screen.scale = 1f;
        CommandElement first = hidingButton(screen, "first", 0);
        CommandElement second = hidingButton(screen, "second", 200);

        TouchContainer root = new TouchContainer(screen);
        long down = SystemClock.uptimeMillis();
        for (int x : new int[]{10, 210}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(first.isDisabled());
        assertTrue(second.isDisabled());
    }
}
