package com.ss.android.downloadlib.jump;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsTest {

    @Test
    public void anAdReadsTheHostsAdSettingsUntilItHasADownloadWhoseSettingsThenWin() throws Exception {
        Downloader.initOrCover(new DownloaderBuilder(RuntimeEnvironment.getApplication()), true);
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        // The keys as the settings reads spell them: the host's ad section, and the count limit.
        String adSection = decrypt_string.decrypt(new int[]{53538, 67, 70});
        String countLimit = decrypt_string.decrypt(new int[]{19255, 67, 67, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 104, 86, 71, 71, 104, 94, 89, 68, 67, 86, 91, 91, 104, 83, 82, 67, 82, 84, 67, 104, 84, 88, 66, 89, 67});
        JSONObject host = new JSONObject().put(adSection, new JSONObject().put(countLimit, 9));
        DownloadGlobals.setExtraJsonConfig(() -> host);
        try {
            AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(5L).setIsAd(true)
                    .setDownloadUrl("http://127.0.0.1/c.apk").build(),
                    new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            assertEquals(9, DownloadSettings.getCountLimit(ad));

            com.ss.android.socialbase.downloader.setting.DownloadSettings.bindSettings(41,
                    new JSONObject().put(countLimit, 7));
            ad.setDownloadSource(41);
            assertEquals(7, DownloadSettings.getCountLimit(ad));
        } finally {
            DownloadGlobals.setExtraJsonConfig(null);
        }
    }
}
