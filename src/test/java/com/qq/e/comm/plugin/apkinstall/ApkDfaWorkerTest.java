package com.qq.e.comm.plugin.apkinstall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install reminder as the public API asks for it: a downloaded app to offer, or why none. */
@RunWith(RobolectricTestRunner.class)
public class ApkDfaWorkerTest {
    @Test
    public void withTheReminderOnAndNoDownloadedAppTheListenerHearsThatNoneIsThere() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        // the server settings switch the reminder on
        PluginManager.getInstance().getDataCache().put(decrypt_string.decrypt(new int[]{39718, 71, 86, 77, 121, 66,
                73, 81, 72, 74, 73, 71, 66, 67, 66, 121, 82, 71, 85, 77}), 1);
        List<Integer> errors = new CopyOnWriteArrayList<>();
        IGDTApkListener listener = new IGDTApkListener() {
            @Override
            public void onApkLoad(GDTApk apk) {
                errors.add(0);
            }

            @Override
            public void onError(AdError error) {
                errors.add(error.getErrorCode());
            }
        };

        new ApkDfaWorker(listener).loadGDTApk();

        for (long end = System.currentTimeMillis() + 10_000; errors.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(5044), errors);
    }
}
