package com.ss.android.downloadlib.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteHandlerTest {

    @Test
    public void onlyTasksWhoseSettingsTurnTheSwitchOnAreRenamedAndIndexed() throws Exception {
        Downloader.initOrCover(new DownloaderBuilder(RuntimeEnvironment.getApplication()), true);
        // The switch as jump.DownloadSettings.isSettingEnabled reads it: on only at exactly 1.
        String key = decrypt_string.decrypt(new int[]{48523, 224, 231, 231, 224, 212, 229, 238, 238, 239, 212, 249, 238, 229, 234, 230, 238, 212, 234, 251, 224});
        DownloadSettings.bindSettings(31, new JSONObject().put(key, 1));
        DownloadSettings.bindSettings(32, new JSONObject().put(key, 2));
        DownloadInfo on = new DownloadInfo();
        on.setId(31);
        DownloadInfo other = new DownloadInfo();
        other.setId(32);
        DownloadInfo unset = new DownloadInfo();
        unset.setId(33);

        DownloadCompleteHandler handler = new DownloadCompleteHandler();
        assertTrue(handler.needHandle(on));
        assertFalse(handler.needHandle(other));
        assertFalse(handler.needHandle(unset));
        assertFalse(handler.needHandle(null));
    }
}
