package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private Application app;
    private DownloadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK is one per process; each test's application becomes its context.
        DownloadGlobals.init(app);
        server = new DownloadServer(new byte[4096]);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
        // The storage permission as DownloadTaskHandler asks for it.
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        DownloadSdk.getInstance(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theDialogsPositiveButtonStartsTheAdDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(91L).setIsAd(true)
                .setDownloadUrl(server.url("/asked.apk")).setPackageName("com.example.asked").setAppName("asked").build();

        AlertDialog dialog = (AlertDialog) RequestManager.getInstance().showDownloadDialog(activity, "com.example.asked",
                false, model, null, null, null, 1);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(DownloadCache.getInstance().getAd(91L));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && DownloadCache.getInstance().getAd(91L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
        assertNotNull(DownloadCache.getInstance().getAd(91L));
    }

    @Test
    public void aMarketLinkOpensTheStoreWhenOneIsInstalled() {
        Uri uri = Uri.parse("market://details?id=com.example.market");
        assertFalse(RequestManager.getInstance().tryOpenMarket(app, uri, null, null, null));

        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.store", "com.store.Details"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.store", "com.store.Details"),
                intentFilterFor(view));
        assertTrue(RequestManager.getInstance().tryOpenMarket(app, uri, null, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, started.getData());
    }

    private static IntentFilter intentFilterFor(Intent intent) {
        IntentFilter filter = new IntentFilter(intent.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(intent.getData().getScheme());
        return filter;
    }
}
