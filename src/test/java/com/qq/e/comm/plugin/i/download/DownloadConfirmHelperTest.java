package com.qq.e.comm.plugin.i.download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An APK's confirmation through the host's own confirm screen: its answer starts the download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmHelperTest {
    @Test
    public void theHostsConfirmStartsTheDownloadOfADownloadedApk() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD, new JSONObject(), RequestType.DEFAULT);
        List<String> events = new ArrayList<>();
        ConfirmCallback callback = new ConfirmCallback() {
            @Override public boolean onConfirm() { events.add("start download"); return true; }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onShow(boolean shown) { events.add("show " + shown); }
            @Override public void onDismiss(boolean responded) { events.add("dismiss"); }
        };

        // mode 8, downloaded: the host's screen gets request code 257 and confirms at once
        new DownloadConfirmHelper(activity).showConfirmDialog(ad, (host, requestCode, infoUrl, answer) -> {
            events.add("host " + requestCode);
            answer.onConfirm();
        }, callback, 8);

        assertEquals(List.of("show true", "host 257", "start download"), events);
    }
}
