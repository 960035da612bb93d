package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.sdkplugin.dialog.PayDialog;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.core.plugin.PluginManager;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job b (a plugin that fails its checks is refused) and job k (the launcher shortcut's target). */
@RunWith(RobolectricTestRunner.class)
public class PluginAndShortcutTest {

    private static ConfigEntry plugin(String checksum, int versionCode) throws Exception {
        File apk = File.createTempFile("plugin", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        ConfigEntry entry = new ConfigEntry();
        entry.name = "client-plugin";
        entry.url = apk.getAbsolutePath();
        entry.priority = 1;
        entry.versionCode = versionCode;
        entry.title = checksum;
        return entry;
    }

    @Test
    public void pluginWithAWrongChecksumOrNoCertificateIsRefused() throws Exception {
        ConfigEntry wrongChecksum = plugin("0000", 5000);
        assertFalse(PluginManager.install(RuntimeEnvironment.getApplication(), wrongChecksum));
        ConfigEntry unsigned = plugin(null, 5000);
        assertFalse(PluginManager.install(RuntimeEnvironment.getApplication(), unsigned));
        ConfigEntry tooOld = plugin(null, 4870);
        assertFalse(PluginManager.install(RuntimeEnvironment.getApplication(), tooOld));
        assertFalse(wrongChecksum.enabled || unsigned.enabled || tooOld.enabled);
    }

    /** Job i's buy page: PluginActivity hosts it; a page with no recognised status closes (licence refused, 107). */
    @Test
    public void buyPageWithoutAStatusCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class)
                .putExtra(PluginActivity.EXTRA_PAGE, PayDialog.class.getName());
        PluginActivity host = Robolectric.buildActivity(PluginActivity.class, intent).setup().get();
        assertTrue(host.isFinishing());
    }

    @Test
    public void shortcutOpensTheGameAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortcutsRouterActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{59925, 114, 116, 120, 112, 86, 112, 123, 97, 112, 103, 67, 112, 103, 102, 124, 122, 123, 80, 109, 118, 121, 96, 113, 112}),
                "game://event/7");
        intent.putExtra(decrypt_string.decrypt(new int[]{42076, 57, 58, 58, 57, 63, 40, 53, 42, 57, 29, 58, 40, 57, 46}),
                System.currentTimeMillis() + 60_000L);
        ShortcutsRouterActivity router = Robolectric.buildActivity(ShortcutsRouterActivity.class, intent).create().get();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName(),
                started.getComponent().getClassName());
        assertTrue(router.isFinishing());
    }
}
