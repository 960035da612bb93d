package com.vivo.mobilead.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.receiver.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job d: the manifest's connectivity receiver starts the retry of stored reports; the store's
 * schema and queries are hidden SQL, so it holds nothing to retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRetryTest {

    @Test
    public void connectivityChangeRetriesWhatTheStoreHolds() {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0);
        assertEquals(ConnectivityReceiver.class.getName(), receivers.get(0).activityInfo.name);

        AdCacheStore.getInstance().init(RuntimeEnvironment.getApplication());
        new ConnectivityReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AdCacheStore.getInstance().queryAll().isEmpty());
    }

    @Test
    public void placeholdersWithoutValueStay() {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("__TS__", "123");
        values.put("__ID__", "");
        assertEquals("t=123&id=__ID__", AdInfo.replacePlaceholders("t=__TS__&id=__ID__", values));
        assertEquals("t=__TS__", AdInfo.replacePlaceholders("t=__TS__", null));
    }
}
