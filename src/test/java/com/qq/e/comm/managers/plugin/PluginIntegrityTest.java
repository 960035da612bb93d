package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled plugin is copied out of the assets only when it verifies. */
@RunWith(RobolectricTestRunner.class)
public class PluginIntegrityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyAssetPluginRefusesWhenTheAssetIsMissing() throws Exception {
        File plugin = new File(context.getFilesDir(), "plugin.jar");
        File info = new File(context.getFilesDir(), "plugin.info");
        try {
            PluginUtils.copyAssetPlugin(context, plugin, info);
            fail("a missing asset plugin must not count as copied");
        } catch (Throwable expected) {
            assertNotNull(expected.getMessage());
        }
        assertFalse(plugin.exists());
    }

    @Test
    public void pluginWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
        File plugin = new File(context.getFilesDir(), "p.jar");
        try (FileOutputStream out = new FileOutputStream(plugin)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        File info = new File(context.getFilesDir(), "p.info");
        // version and signature, joined by the separator that loadInfo splits on
        String separator = decrypt_string.decrypt(new int[]{33992, 235, 235, 235, 235, 235});
        FileUtil.writeString("7" + separator + "c2lnbmF0dXJl", info);

        PluginInfo pluginInfo = new PluginInfo(plugin, info);
        assertFalse(pluginInfo.loadInfo(context, true));
        assertEquals(0, pluginInfo.getVersion());
        assertFalse(FileUtil.checkFile(plugin, context));
    }
}
