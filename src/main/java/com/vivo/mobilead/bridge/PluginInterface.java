package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the ad plugin offers its host. The plugin that the host loads implements it; here the
 * host asks it for plugin updates, has it download one and hands it reports.
 */
public interface PluginInterface {

    void queryNetWorkUpdate(int type, int version, OnPluginUpdateListener listener);

    File downloadPlugin(Context context, String url, String savePath, List<Integer> networkTypes,
                        PluginDownloadListener listener);

    void reportPlugin(String method, HashMap<String, String> data);

    void reportPlugin(Map<String, String> data);

    /**
     * Gets the update data of the plugin (JSON text), or why there is none.
     */
    interface OnPluginUpdateListener {
        void onSuccess(String json);

        void onFailure(String message, int errorCode);
    }
}
