package com.qq.ads.comm.plugin.util;

import android.widget.Toast;

import com.qq.e.comm.plugin.env.PluginManager;

/**
 * Shows a short toast with the plugin's context, on the main thread.
 */
public class ToastUtil {

    public static void show(final String text) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PluginManager.getInstance().getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
