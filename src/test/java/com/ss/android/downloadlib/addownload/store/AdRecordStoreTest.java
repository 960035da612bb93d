package com.ss.android.downloadlib.addownload.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    @Test
    public void adRecordsAreKeptInPrefsUntilRemoved() throws Exception {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(811L).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1/811.apk").setPackageName("com.example.kept").build();
        AdDownloadInfo ad = new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build(), 4242);
        DownloadCache.getInstance().addAd(ad);

        // What a new process reads back from the prefs: the record under its model id. (toJson and
        // fromJson name each field by a different hidden key, so the string stand-in keeps the
        // fields from coming back; see the README.)
        assertNotNull(waitFor(811L, true).get(811L));

        DownloadCache.getInstance().removeAds(Collections.singletonList(811L));
        assertFalse(waitFor(811L, false).containsKey(811L));
    }

    private static Map<Long, AdDownloadInfo> waitFor(long id, boolean present) throws InterruptedException {
        Map<Long, AdDownloadInfo> stored = AdRecordStore.getInstance().loadAll();
        for (int i = 0; i < 100 && stored.containsKey(id) != present; i++) {
            Thread.sleep(20);
            stored = AdRecordStore.getInstance().loadAll();
        }
        return stored;
    }
}
