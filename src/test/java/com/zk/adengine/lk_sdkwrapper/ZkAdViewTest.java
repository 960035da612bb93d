package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;

/**
 * The host's side of the scene ad view. A load slices the view id out of toString() at two
 * hidden marker strings, which the string stand-in can't give, so it stops there and is reported
 * as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZkAdViewTest {
    // ZkAdView completes the folder with this suffix; SplashAdView's two marker files follow it.
    private static final String SUFFIX = decrypt_string.decrypt(new int[]{28952, 55});
    private static final String NO_IMAGE = decrypt_string.decrypt(new int[]{10672, 222, 223, 239, 214, 217, 194, 195, 196, 239, 212, 194, 209, 199});
    private static final String LONG_SKIP = decrypt_string.decrypt(new int[]{5787, 242, 232, 205, 242, 255, 254, 244});

    private Activity activity;
    private String dir;
    private final RecordingCallBack callback = new RecordingCallBack();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = new File(activity.getCacheDir(), "ad").getPath();
    }

    @Test
    public void loadThatCannotStartIsReportedAndLogged() {
        ZkAdView view = new ZkAdView(activity, activity, 1, dir, new HashMap<>(), 0, new HashMap<>(), callback);
        view.load(0, 0);
        assertEquals(1, callback.calls.size());
        assertTrue(callback.calls.get(0), callback.calls.get(0).startsWith("onLoadFailed"));
        // The load event and the failure event, with the view's folder.
        assertEquals(2, ShadowLog.getLogsForTag("ZkAdEvent").size());
        assertTrue(ShadowLog.getLogsForTag("ZkAdEvent").get(1).msg.contains(" dir=" + dir + SUFFIX + " "));
        view.destroy();
        assertEquals(1, callback.calls.size());
    }

    @Test
    public void splashTellsTheSkipTimeAndShowsTheImage() {
        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<>();
        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, 5);
        SplashAdView splash = new SplashAdView(activity, activity, 1, dir, params, 0, new HashMap<>(), callback);
        assertEquals(5000, callback.lastInfo.get(ZkViewSDK.InfoKey.SKIP_DURATION));
        assertTrue(splash.getChildAt(0) instanceof ImageView);
        splash.destroy();
    }

    @Test
    public void splashSkipTimeDefaultsAndMarkers() throws Exception {
        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<>();
        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, "5");
        new SplashAdView(activity, activity, 1, dir, params, 0, null, callback);
        assertEquals(4000, callback.lastInfo.get(ZkViewSDK.InfoKey.SKIP_DURATION));

        assertTrue(new File(dir + SUFFIX + LONG_SKIP).createNewFile());
        assertTrue(new File(dir + SUFFIX + NO_IMAGE).createNewFile());
        SplashAdView splash = new SplashAdView(activity, activity, 1, dir, null, 0, null, callback);
        assertEquals(6000, callback.lastInfo.get(ZkViewSDK.InfoKey.SKIP_DURATION));
        assertEquals(0, splash.getChildCount());
    }
}
