package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.callback.PermissionCallback;
import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.appdownloader.wifi.DownloadResumeListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import loopback.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {
    private Application app;
    private DownloadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DownloadServer(new byte[4096]);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void addDownloadTaskStartsTheAppDownloadWithItsHeaderAndFolder() throws Exception {
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.init(app, null, null, null, null);
        assertTrue(DownloadEnvironment.getDownloadStatusListener() instanceof DownloadResumeListener);

        File dir = new File(app.getFilesDir(), "apps");
        int id = manager.addDownloadTask(new DownloadTaskConfig(app, server.url("/game.apk"))
                .name("game.apk").savePath(dir.getPath()).packageName("com.example.game").retryCount(0));
        assertNotEquals(0, id);

        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("GET ", server.requests().get(0));

        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        assertEquals("game.apk", info.getName());
        assertEquals(dir.getPath(), info.getSavePath());
        assertEquals("com.example.game", info.getPackageName());
        boolean userAgentSent = false;
        for (NameValuePair header : info.getExtraHeaders()) {
            userAgentSent |= DeviceInfo.userAgent.equals(header.getValue());
        }
        assertTrue(userAgentSent);
    }

    @Test
    public void retryJobServiceAndInstallFileProviderAreDeclared() throws Exception {
        PackageManager pm = app.getPackageManager();
        assertEquals(JobService.PERMISSION_BIND,
                pm.getServiceInfo(new ComponentName(app, RetryJobSchedulerService.class), 0).permission);

        // The install intent's uri, under the authority the host hands in, names the declared provider.
        AppDownloadManager.getInstance().setAppName(app.getPackageName() + ".fileprovider");
        Uri uri = AppInstallHelper.buildFileUri(0, null, app, AppDownloadManager.getInstance().getAppName(),
                new File(AppInstallHelper.getDefaultSavePath(), "game.apk"));
        ProviderInfo provider = pm.resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);
        assertEquals(FileProvider.class.getName(), provider.name);
        assertTrue(provider.grantUriPermissions);
    }

    /** Counts the looks at whether it is finishing. */
    public static class CountingActivity extends Activity {
        int finishingChecks;

        @Override
        public boolean isFinishing() {
            finishingChecks++;
            return super.isFinishing();
        }
    }

    @Test
    public void taskWithAnActivityAsksForNotificationsBeforeItStarts() throws Exception {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().get();
        activity.finishingChecks = 0;
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.init(app, null, null, null, null);
        manager.addDownloadTask(new DownloadTaskConfig(activity, server.url("/asked.apk")).name("asked.apk")
                .savePath(new File(app.getFilesDir(), "apps").getPath()).showNotification(true)
                .activity(activity).showDialog(true));
        // The task's check, then the permission dialog's, which stops at its hidden string type.
        assertEquals(2, activity.finishingChecks);
    }

    @Test
    public void eachTaskThatAsksForNotificationsIsAnsweredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] cancelled = new int[2];
        for (int i = 0; i < 2; i++) {
            final int task = i;
            // The dialog stops at its hidden string type, and every waiting caller is answered as cancelled.
            PermissionDialogHelper.showDialog(activity, new PermissionCallback() {
                @Override
                public void onAllowed() {
                }

                @Override
                public void onCancelled() {
                    cancelled[task]++;
                }
            });
        }
        assertArrayEquals(new int[]{1, 1}, cancelled);
    }
}
