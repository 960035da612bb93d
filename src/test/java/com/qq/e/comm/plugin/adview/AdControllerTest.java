package com.qq.e.comm.plugin.adview;

import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video ad's click on a URL: dispatched through the ad's route, then the host hears event 105. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Test
    public void aClickedUrlIsDispatchedAndTheHostHearsIt() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        final List<Integer> events = new ArrayList<>();
        AdHolder holder = new AdHolder();
        holder.callback = event -> events.add(event.getType());
        VideoAd ad = new VideoAd("1101152570", "pos-1", "trace-1", "label", AdType.NATIVE, RequestType.DEFAULT,
                new JSONObject(), 0, 0, null);

        new AdController(RuntimeEnvironment.getApplication(), holder, ad).handleUrl("http://127.0.0.1/landing");

        assertTrue(events.contains(105));
    }
}
