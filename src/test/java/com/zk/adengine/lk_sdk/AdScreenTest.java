package com.zk.adengine.lk_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.format.Time;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_sdkwrapper.AdController;
import com.zk.adengine.lk_view.TouchContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scene screen. It asks for the window service by a hidden name; with a plain activity it gets
 * null and stops there. Here the host context answers that name (built from the same array) with
 * the window service; a scene load then stops at the layout's hidden charset, and the time
 * variables run without a loaded scene.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {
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
    public void sceneLoadStopsAtTheLayoutCharsetAndTellsTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(activity.getCacheDir(), "scene");
        // The default layout name after the folder and its hidden separator; its reader is given
        // the charset by a hidden name.
        Files.write(new File(dir.getPath() + decrypt_string.decrypt(new int[]{56002, 237})
                + decrypt_string.decrypt(new int[]{53809, 92, 80, 95, 88, 87, 84, 66, 69, 31, 73, 92, 93})).toPath(),
                "<a/>".getBytes(StandardCharsets.UTF_8));
        List<String> failures = new ArrayList<>();
        AdController controller = new AdController(host(activity), 0, 720, 1280);
        assertTrue(controller.createView(dir.getPath(), new AdEventListener() {
            @Override
            public void onLoadFailed(String message) {
                failures.add(message);
            }
        }) instanceof TouchContainer);
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains(UnsupportedEncodingException.class.getName()));
        controller.destroy();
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
