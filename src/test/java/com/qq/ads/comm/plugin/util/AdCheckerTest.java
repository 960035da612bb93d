package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad answer's install filter: an app ad whose app is installed, and that asks so, is dropped. */
@RunWith(RobolectricTestRunner.class)
public class AdCheckerTest {

    @Test
    public void appAdOfAnInstalledAppIsDroppedOthersKept() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        String pkg = "com.example.game";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        JSONObject plain = new JSONObject().put("id", 1);
        // type 1000 naming its package, asking to be dropped (1) when the app is installed
        JSONObject app = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{9596, 12, 14, 19, 24, 9, 31, 8, 8, 5, 12, 25}), 1000)
                .put(decrypt_string.decrypt(new int[]{27294, 251, 230, 234}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{43462, 182, 173, 161, 153, 168, 167, 171, 163}), pkg))
                .put(decrypt_string.decrypt(new int[]{14657, 51, 36, 45, 53, 32, 51, 38, 36, 53}), 1);
        boolean[] dropped = new boolean[2];

        List<JSONObject> kept = AdChecker.filterAds(new JSONArray().put(plain).put(app),
                new AdCallback("pos1", AdType.NATIVE, null), dropped, null);

        assertEquals(1, kept.size());
        assertSame(plain, kept.get(0));
        assertArrayEquals(new boolean[]{false, true}, dropped);
    }
}
