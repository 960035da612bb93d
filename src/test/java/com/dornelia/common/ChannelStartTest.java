package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.google.android.gms.SplashActivity;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.rhsdk.ActivityCallbackAdapter;
import com.valtevio.rhsdk.YDSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel start as the manifest joins it: BaseApp, the splash, then the game host.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartTest {

    @After
    public void stopMusic() {
        MainActivity.stopMusic(RuntimeEnvironment.getApplication());
        MainActivity.first = false;
    }

    @Test
    public void startRunsTheSdkHooksThenTheSplashOpensMainActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        // The analytics proxy named in the manifest's meta-data was created with the developer
        // config's channel.
        assertEquals("vivo", UMConfigure.channel);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash scene's ad request fails (its body charset is a hidden name), so the game
        // goes on once the ad SDK's thread has answered.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameHostForwardsLifecycleResultsAndTouchesAndPlaysMusicWhenSet() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{46447, 65, 25, 93, 65, 31, 3, 14, 22, 10, 29, 31, 29, 10, 9, 28}),
                Context.MODE_PRIVATE).edit().putBoolean(decrypt_string.decrypt(new int[]{2238, 220, 217, 211, 203, 205, 215, 221}), true).commit();
        final List<String> heard = new ArrayList<>();
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                heard.add("pause");
            }

            @Override
            public void onResume() {
                heard.add("resume");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                heard.add("permission " + requestCode);
            }
        });

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertSame(main, YDSDK.getInstance().getContext());
        assertSame(main, YDUniAdSDK.getInstance().getContext());
        assertTrue(player().isPlaying());

        controller.pause();
        assertNull(player());
        controller.resume();
        assertTrue(player().isPlaying());
        main.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        Intent asked = new Intent(main, SplashActivity.class);
        main.startActivityForResult(asked, 9);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(heard.contains("pause"));
        assertTrue(heard.contains("resume"));
        assertTrue(heard.contains("permission 7"));
        assertTrue(heard.contains("result 9 " + Activity.RESULT_OK));

        int touches = YDUniAdSDK.getInstance().getTouchCount();
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30f, 40f, 0));
        assertEquals(touches + 1, YDUniAdSDK.getInstance().getTouchCount());
        assertEquals(30f, YDUniAdSDK.getInstance().getLastTouch()[0], 0f);

        // Back goes to YDUser.exit only when the user plugin supports it; it never consumes the key.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        controller.pause().stop().destroy();
        assertNull(YDUniAdSDK.getInstance().getContext());
    }

    private static MediaPlayer player() throws Exception {
        Field f = MainActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        return (MediaPlayer) f.get(null);
    }
}
