package com.zk.adengine.lk_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.format.Time;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdkwrapper.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scene's time variables, without a loaded scene. AdScreen asks for the window service by a
 * hidden name; with a plain activity it gets null and stops there. Here the host context answers
 * that name (built from the same array) with the window service.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreenClockTest {
    private static final String WINDOW = decrypt_string.decrypt(new int[]{65202, 197, 219, 220, 214, 221, 197});
    private static final String TWO_DIGITS = decrypt_string.decrypt(new int[]{65448});
    private static final String NUMBER = decrypt_string.decrypt(new int[]{63937});

    /** The host activity, answering the engine's window service name. */
    public static Context host(Activity activity) {
        return new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return WINDOW.equals(name) ? super.getSystemService(Context.WINDOW_SERVICE) : super.getSystemService(name);
            }
        };
    }

    @Test
    public void withoutTheWindowServiceNameTheScreenCannotBeBuilt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(NullPointerException.class, () -> new AdController(activity, 0, 720, 1280));
    }

    @Test
    public void timersPublishTheDateAndTheClockTicksEverySecondWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdScreen screen = new AdController(host(activity), 0, 720, 1280).getSdk();
        screen.startTimers();
        Time now = new Time();
        now.setToNow();
        assertEquals(NUMBER + now.year, screen.getValue(decrypt_string.decrypt(new int[]{1158, 255, 227, 231, 244})));
        assertEquals(decrypt_string.decrypt(new int[]{28828}) + now.hour, screen.getValue(decrypt_string.decrypt(new int[]{39509, 61, 58, 32, 39})));
        assertEquals(TWO_DIGITS + now.minute / 10 + now.minute % 10,
                screen.getValue(decrypt_string.decrypt(new int[]{38673, 124, 120, 127, 100, 101, 116})));

        String second = decrypt_string.decrypt(new int[]{44166, 245, 227, 229, 233, 232, 226});
        screen.startClock();
        screen.show();
        shadowOf(Looper.getMainLooper()).idle();
        String first = screen.getValue(second);
        assertEquals(TWO_DIGITS + now.second / 10 + now.second % 10, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String next = screen.getValue(second);
        assertNotEquals(first, next);

        screen.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(next, screen.getValue(second));
        screen.destroyScreen();
    }
}
