package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdServerStandIn;

/**
 * Job i: an app-download ad's button starts, pauses, resumes and cancels its download through
 * the download manager, and the install goes to the installer through the SDK's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    private static AdInfo downloadAd(String url, String packageName) throws Exception {
        JSONObject item = new JSONObject();
        item.put(decrypt_string.decrypt(new int[]{5690, 94, 85, 77, 84, 86, 85, 91, 94, 111, 72, 86}), url);
        item.put(decrypt_string.decrypt(new int[]{21029, 68, 85, 85, 117, 68, 70, 78, 68, 66, 64}), packageName);
        JSONObject ad = new JSONObject();
        ad.put(decrypt_string.decrypt(new int[]{1174, 247, 230, 230}), item);
        return new AdInfo(ad);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<DownloadInfo> downloads() {
        return DownloadManager.getInstance().queryDownloads(null, null, null);
    }

    @Test
    public void buttonStartsPausesResumesAndCancelsTheDownload() throws Exception {
        AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        AppDownloadController controller = new AppDownloadController(downloadAd("http://127.0.0.1/app.apk", "com.example.app"));

        controller.onDownloadEvent(1, 1);
        await(() -> downloads().size() == 1);
        long id = downloads().get(0).getId();

        controller.pauseDownload();
        await(() -> downloads().get(0).getStatus() == Downloads.Impl.STATUS_PAUSED_BY_APP);
        assertEquals(2, com.vivo.mobilead.download.DownloadManager.getInstance().getStatus(id));
        controller.resumeDownload();
        await(() -> downloads().get(0).getStatus() == Downloads.Impl.STATUS_PENDING);
        assertEquals(8, com.vivo.mobilead.download.DownloadManager.getInstance().getStatus(id));

        controller.cancelDownload();
        await(() -> downloads().isEmpty());
    }

    @Test
    public void installGoesToTheInstallerThroughTheFileProvider() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        AppDownloadController controller = new AppDownloadController(downloadAd("http://127.0.0.1/app.apk", "com.example.app"));
        controller.startInstall();

        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName()
                + decrypt_string.decrypt(new int[]{36428, 98, 26, 10, 37, 32, 41, 28, 62, 35, 58, 37, 40, 41, 62}), intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(intent.getData().getPath().endsWith(DownloadUtils.encodeName("com.example.app")));
    }
}
