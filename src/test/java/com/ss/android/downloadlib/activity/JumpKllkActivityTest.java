package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpKllkActivityTest {

    @Test
    public void theAdsLinkIsOpenedAndTheActivityFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        ComponentName target = new ComponentName("com.example.kllk", "com.example.kllk.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("kllkapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);

        Intent intent = new Intent(app, JumpKllkActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{56101, 85}), "kllkapp://open/3")
                .putExtra(decrypt_string.decrypt(new int[]{23699, 250, 247}), 3L);
        JumpKllkActivity activity = Robolectric.buildActivity(JumpKllkActivity.class, intent).create().get();

        assertEquals(Uri.parse("kllkapp://open/3"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }
}
