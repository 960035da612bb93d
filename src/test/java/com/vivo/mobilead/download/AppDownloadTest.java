package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.AdClickHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdServerStandIn;

/**
 * Job i: an app-download ad's button starts, pauses, resumes and cancels its download through
 * the download manager, which fetches the app from the server, and the install goes to the installer through the SDK's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    private static AdInfo downloadAd(String url, String packageName) throws Exception {
        JSONObject item = new JSONObject();
        item.put(decrypt_string.decrypt(new int[]{5690, 94, 85, 77, 84, 86, 85, 91, 94, 111, 72, 86}), url);
        item.put(decrypt_string.decrypt(new int[]{21029, 68, 85, 85, 117, 68, 70, 78, 68, 66, 64}), packageName);
        // The app's size in KB and the download interaction.
        item.put(decrypt_string.decrypt(new int[]{34257, 162, 184, 171, 180}), 1);
        JSONObject ad = new JSONObject();
        ad.put(decrypt_string.decrypt(new int[]{1174, 247, 230, 230}), item);
        ad.put(decrypt_string.decrypt(new int[]{45514, 171, 174, 153, 190, 179, 166, 175}), 5);
        return new AdInfo(ad);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static DownloadInfo download(String url) {
        List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A click fetches the app from the server to the download folder, after the bytes already there. */
    @Test
    public void clickFetchesTheAppAfterTheBytesAlreadyThere() throws Exception {
        String base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        DownloadUtils.initDownloader(RuntimeEnvironment.getApplication());
        String packageName = "com.example.fetched";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir() + decrypt_string.decrypt(new int[]{25516,
                131, 216, 201, 193, 220, 237, 200, 232, 195, 219, 194, 192, 195, 205, 200, 131}), DownloadUtils.encodeName(packageName));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[100]);

        String url = base + "/material/app";
        new AppDownloadController(downloadAd(url, packageName)).onDownloadEvent(1, 1);
        await(() -> download(url) != null && download(url).getStatus() == Downloads.Impl.STATUS_SUCCESS);

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(1024, bytes.length);
        assertEquals(0, bytes[99]);
        assertEquals("app".getBytes()[100 % 3], bytes[100]);
        assertEquals(1024, download(url).getCurrentBytes());
        assertEquals(1024, download(url).getTotalBytes());
    }

    /** Pause, resume (a new transfer) and cancel act on the download; a 404 ends it in error. */
    @Test
    public void buttonPausesResumesAndCancelsTheDownload() throws Exception {
        String base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        DownloadUtils.initDownloader(RuntimeEnvironment.getApplication());
        String packageName = "com.example.app";
        String path = "/gone/" + System.nanoTime() + ".apk";
        String url = base + path;
        AppDownloadController controller = new AppDownloadController(downloadAd(url, packageName));

        controller.onDownloadEvent(1, 1);
        await(() -> download(url) != null && download(url).getStatus() == 404);
        long id = download(url).getId();
        assertEquals(5, com.vivo.mobilead.download.DownloadManager.getInstance().getStatus(id));
        // The button's status, read through the download manager's provider.
        assertEquals(5, controller.getDisplayStatus());

        controller.pauseDownload();
        await(() -> download(url).getStatus() == Downloads.Impl.STATUS_PAUSED_BY_APP);
        assertEquals(2, com.vivo.mobilead.download.DownloadManager.getInstance().getStatus(id));
        controller.resumeDownload();
        await(() -> AdServerStandIn.hits(path) == 2 && download(url).getStatus() == 404);

        controller.cancelDownload();
        await(() -> download(url) == null);
    }

    /**
     * A click on a download ad starts the app's download, and the finished download reaches the
     * ad's controller: it is reported, its size checked, the cache takes its file and the
     * installer is asked. The cache takes the file from a folder whose hidden name differs from
     * the download folder's (README), so the test puts a copy there.
     */
    @Test
    public void finishedDownloadOfAClickedAdIsReportedCachedAndInstalled() throws Exception {
        String base = AdServerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "app");
        DownloadUtils.initDownloader(app);
        String packageName = "com.example.done";
        String name = DownloadUtils.encodeName(packageName);
        File temp = new File(app.getCacheDir() + decrypt_string.decrypt(new int[]{5161, 6, 93, 76, 68, 89, 104, 77, 109, 70, 94, 71, 69, 70, 72, 77, 6}) + name);
        Files.write(temp.toPath(), new byte[1024]);
        int reports = AdServerStandIn.hits("/report");

        String url = base + "/material/done";
        assertEquals(2, AdClickHandler.handleClick(app, downloadAd(url, packageName), new AdModel()));
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(Shadows.shadowOf(app).getNextStartedActivity().getData().getPath().endsWith(name));
        assertTrue(new File(app.getCacheDir() + decrypt_string.decrypt(new int[]{57134, 1, 79, 74, 106, 65, 89, 64, 66, 65, 79, 74, 1}) + name).exists());
        // Its entry is gone, and the download and install start were reported.
        await(() -> download(url) == null && AdServerStandIn.hits("/report") >= reports + 2);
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
