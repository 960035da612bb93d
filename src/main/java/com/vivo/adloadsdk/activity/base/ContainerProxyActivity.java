package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager;

/**
 * The activity a plugin's page is started in (ActivityLoader picks the subclass by the page's
 * launch mode). It runs the page's plugin; without that plugin, or a page of that name in it, it
 * closes.
 */
public class ContainerProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pluginId = getIntent().getIntExtra(decrypt_string.decrypt(new int[]{34637, 61, 33, 56, 42, 36, 35, 18, 36, 41}), -1);
        String page = getIntent().getStringExtra(decrypt_string.decrypt(new int[]{20189, 173, 177, 168, 186, 180, 179, 130, 173, 188, 186, 184}));
        PluginInfo plugin = PluginManager.getInstance().getLoader(pluginId);
        if (plugin == null || plugin.findActivity(page) == null) {
            finish();
        }
    }
}
