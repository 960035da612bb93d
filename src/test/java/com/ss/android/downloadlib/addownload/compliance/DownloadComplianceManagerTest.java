package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpClient;
import com.ss.android.download.api.config.ResponseCallback;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdInfo;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadComplianceManagerTest {

    /** The host's HTTP client: answers the app-info request with a record naming the asked URL. */
    private static class AppInfoEndpoint implements HttpClient {
        String asked;

        @Override
        public void request(String method, String url, Map<String, Object> params, ResponseCallback callback) {
            asked = url;
            try {
                JSONObject info = new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{2350, 79, 94, 94, 113, 64, 79, 67, 75}), "app of " + url)
                        .put(decrypt_string.decrypt(new int[]{49477, 53, 36, 38, 46, 36, 34, 32, 26, 43, 36, 40, 32}),
                                "http://127.0.0.1/privacy");
                callback.onSuccess(new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{31559, 55, 38, 36, 44, 38, 32, 34}), info).toString());
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }

        @Override
        public void post(String url, byte[] body, String contentType, int flags, ResponseCallback callback) {
            callback.onFailure(new UnsupportedOperationException());
        }
    }

    @Test
    public void theAppInfoIsFetchedKeptAndItsPrivacyPageShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        AppInfoEndpoint endpoint = new AppInfoEndpoint();
        DownloadGlobals.setButtonListener(endpoint);
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(601L).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1/601.apk").setPackageName("com.example.comp").build();

        assertTrue(DownloadComplianceManager.getInstance().startDownload(new DownloadModelBundle(601L, model,
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build())));
        Intent shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(app).getNextStartedActivity();
        }
        AdInfo info = AdInfoRepository.getInstance().getAdInfo(601L);
        assertNotNull(info);
        assertTrue(endpoint.asked.contains("com.example.comp"));
        assertEquals("app of " + endpoint.asked, info.appName);
        // The app info is then shown through TTDelegateActivity.
        assertEquals(TTDelegateActivity.class.getName(), shown.getComponent().getClassName());

        Intent privacy = new Intent(app, AppPrivacyPolicyActivity.class).putExtra(decrypt_string.decrypt(
                new int[]{34794, 139, 154, 154, 181, 131, 132, 140, 133, 181, 131, 142}), 601L);
        AppPrivacyPolicyActivity activity = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, privacy).setup().get();
        WebView page = activity.findViewById(R.id.privacy_webview);
        assertEquals("http://127.0.0.1/privacy", shadowOf(page).getLastLoadedUrl());
        // Back sends the refer event only for a bound download; this ad has none, and the page closes.
        activity.findViewById(R.id.iv_privacy_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
