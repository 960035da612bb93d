package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;

import com.wrapper.ZkViewSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * Drives the scene ad views as a host app would: a splash view and an ad view on an activity,
 * loaded from the ad cache folder, then paused, resumed and destroyed; prints what the host's
 * callback and the event log got. Not part of the test suite; run it with
 * mvn -q test -Dtest=ZkAdViewExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ZkAdViewExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String cacheDir = activity.getCacheDir().getPath() + "/scene";
        RecordingCallBack callback = new RecordingCallBack();
        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<>();
        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, 3);

        SplashAdView splash = new SplashAdView(activity, activity, 1, cacheDir, params, 0, new HashMap<>(), callback);
        activity.setContentView(splash);
        splash.load(0, 0);
        splash.resume();
        splash.pause();
        splash.destroy();

        for (String call : callback.calls) {
            System.out.println("host callback: " + call);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZkAdEvent")) {
            System.out.println("event log: " + item.msg);
        }
    }
}
