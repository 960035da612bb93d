package com.ss.android.downloadlib.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkOpenerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
    }

    private DownloadModelBundle adWithDeepLink(long id, String openUrl, String packageName) {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(id).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1/" + id + ".apk").setPackageName(packageName)
                .setDeepLink(new DeepLink(openUrl, null, null)).build();
        return new DownloadModelBundle(id, model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
    }

    @Test
    public void theDeepLinkOpensWhenAnAppHandlesIt() {
        ComponentName target = new ComponentName("com.example.target", "com.example.target.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("exampleapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);

        assertTrue(DeepLinkOpener.tryOpenDeepLink(adWithDeepLink(501L, "exampleapp://item/7", "com.example.target")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("exampleapp://item/7"), started.getData());
    }

    @Test
    public void withNoHandlerAndTheAppMissingNothingOpens() {
        assertFalse(DeepLinkOpener.tryOpenDeepLink(adWithDeepLink(502L, "nobodyapp://x", "com.example.absent")));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
