package com.ss.android.downloadlib.addownload.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.install.CancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerChainTest {

    @Test
    public void aClickOnAnAdWithoutADownloadGoesStraightOn() {
        DownloadSdk.getInstance(RuntimeEnvironment.getApplication());
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(901L).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1/901.apk").setPackageName("com.example.chain").build();
        AdDownloadInfo ad = new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        final List<AdDownloadInfo> proceeded = new ArrayList<>();
        ActionCallback callback = new ActionCallback() {
            @Override
            public void proceed(AdDownloadInfo info) {
                proceeded.add(info);
            }
        };

        HandlerChain.getInstance().dispatch(ad, -2, callback);
        InterceptorChain.getInstance().dispatch(ad, -2, callback, new CancelListener() {
            @Override
            public void delete() {
                proceeded.add(null);
            }
        });
        assertEquals(2, proceeded.size());
        assertSame(ad, proceeded.get(0));
        assertSame(ad, proceeded.get(1));
    }
}
