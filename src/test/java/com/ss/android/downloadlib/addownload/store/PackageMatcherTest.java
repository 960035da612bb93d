package com.ss.android.downloadlib.addownload.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageMatcherTest {

    @Test
    public void anInstallSeenAfterTheAdWasQueuedIsMatchedToItByPackageName() {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.versionCode = 3;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(7L)
                .setPackageName("com.example.game").setAppName("Other").setDownloadUrl("http://127.0.0.1/g.apk")
                .build(), new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        ad.setQueueTime(System.currentTimeMillis() - 1000);
        PackageMatcher.getInstance().addInstalledApp("com.example.game");

        Pair<PackageMatcher.CachedApp, Integer> match = PackageMatcher.getInstance().matchApp(ad);
        assertEquals("com.example.game", match.first.packageName);
        assertEquals(3103, (int) match.second);

        // An app cached before the ad was queued cannot be the install that the ad led to.
        ad.setQueueTime(System.currentTimeMillis() + 1000);
        assertNull(PackageMatcher.getInstance().matchApp(ad));
        PackageMatcher.getInstance().removeInstalledApp("com.example.game");
    }
}
