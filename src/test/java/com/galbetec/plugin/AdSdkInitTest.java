package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;

import com.common.decrypt_string;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    /**
     * The direct path (plugin mode off): SdkChecker refuses a host that doesn't declare the SDK's
     * activity, and init runs again on the next call; once the activity is there the SDK starts
     * (its report store opened, its downloader set to the download folder), and a later init only
     * repeats the success.
     */
    @Test
    public void initStartsTheSdkOnceItsChecksPass() {
        final List<String> heard = new ArrayList<>();
        VInitCallback callback = new VInitCallback() {
            public void suceess() {
                heard.add("ok");
            }

            public void failed(VivoAdError error) {
                heard.add("failed " + error.getCode());
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        VAdConfig config = new VAdConfig.Builder().setMediaId("media").build();
        AdSdkManager.getInstance().init(app, config, null, false, callback);
        assertEquals(List.of("failed -1"), heard);

        String activity = decrypt_string.decrypt(new int[]{17912, 155, 151, 149, 214, 142, 145, 142, 151, 214, 149, 151, 154,
                145, 148, 157, 153, 156, 214, 143, 157, 154, 214, 174, 145, 142, 151, 185, 188, 171, 188, 179, 175, 157, 154,
                174, 145, 157, 143});
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app.getPackageName(), activity));
        long stores = storeThreads();
        AdSdkManager.getInstance().init(app, config, null, false, callback);
        assertTrue(storeThreads() > stores);
        ContentValues download = new ContentValues();
        download.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "app");
        long id = DownloadManager.getInstance().start(download);
        assertEquals(new File(app.getCacheDir() + decrypt_string.decrypt(new int[]{25516, 131, 216, 201, 193, 220, 237, 200,
                232, 195, 219, 194, 192, 195, 205, 200, 131}), "app").getPath(),
                DownloadManager.getInstance().queryDownloads(null, new String[]{"app"}, null).get(0).getFileName());
        DownloadManager.getInstance().cancel(id);
        AdSdkManager.getInstance().init(app, config, null, false, callback);
        assertEquals(List.of("failed -1", "ok", "ok"), heard);
        assertEquals("media", VivoAdHelper.from().getAppId());
        assertTrue(AdSdkManager.getInstance().getApplication() == app);
    }

    /** The report store's write threads. */
    private static long storeThreads() {
        String name = decrypt_string.decrypt(new int[]{12454, 226, 228, 235, 199, 200, 193, 195, 212});
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(name)).count();
    }
}
