package com.bytedance.sdk.component.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ProviderInfo;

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
}
