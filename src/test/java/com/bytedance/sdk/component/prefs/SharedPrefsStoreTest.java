package com.bytedance.sdk.component.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.bytedance.sdk.component.request.api.RequestParams;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.request2.EventLogHost;
import com.bytedance.sdk.component.request2.RequestManager;
import com.common.decrypt_string;

import com.bytedance.sdk.component.store.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Multi-process prefs: the provider is declared and started with the app, but ProviderStore's
 * URI scheme and separators are hidden, so a write never reaches it and a read gives the default.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsStoreTest {
    @Test
    public void providerIsDeclaredAndReadsFallBackToDefault() throws Exception {
        // The app's start creates its providers first; the provider hands its context on.
        Robolectric.buildContentProvider(PrefsContentProvider.class).create();
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider(ProviderConfig.authority, 0);
        assertNotNull(info);
        assertEquals(PrefsContentProvider.class.getName(), info.name);

        KeyValueStore store = SharedPrefsStore.getInstance("settings");
        store.putString("k", "v");
        assertEquals("d", store.getString("k", "d"));
        assertEquals(5, store.getInt("n", 5));
    }

    /**
     * The provider also hosts the event log's ActionProvider: a preload notice under its mode (the
     * same arrays for the key, mode, separator and action) starts the channel's dispatcher.
     */
    @Test
    public void anEventLogNoticeUnderItsModeReachesItsChannel() throws Exception {
        String key = decrypt_string.decrypt(new int[]{62640, 211, 195, 218, 239, 221, 213, 212, 217, 209, 196, 217, 223, 222});
        RequestManager.register(new RequestParams(key, "events", RuntimeEnvironment.getApplication(),
                EventLogHost.get(RuntimeEnvironment.getApplication())));
        Robolectric.buildContentProvider(PrefsContentProvider.class).create();
        String sep = decrypt_string.decrypt(new int[]{16762, 85});

        RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse("content://" + ProviderConfig.authority + "/"
                + decrypt_string.decrypt(new int[]{47642, 125, 104, 117, 119, 117, 104, 127, 69, 123, 126, 69, 118, 117, 125, 69, 127, 108, 127, 116, 110})
                + "/sdk" + sep + "events" + sep + decrypt_string.decrypt(new int[]{42250, 107, 110, 70, 101, 109, 89, 126, 107, 120, 126})));

        assertNotNull(((QueueHost) RequestManager.getOrCreateManager(key).getRequestLoader()).getDispatcher());
    }
}
