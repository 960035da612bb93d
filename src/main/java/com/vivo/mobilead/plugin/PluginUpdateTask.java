/*
 * Asks the server for a plugin update with a request built once in the constructor and reports the
 * result to an optional listener when call runs. The request carries the type, the version and the
 * URL-encoded app id as parameters, and its response is parsed by RawJsonParser into the raw JSON
 * text.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.ParamRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.response.RawJsonParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private final ParamRequest request;
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int type, int version, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String str = String.valueOf(type);
        paramMap.put(decrypt_string.decrypt(new int[]{9539, 51, 47, 54, 36, 42, 45, 16, 53}), str);
        String version_string = String.valueOf(version);
        paramMap.put(decrypt_string.decrypt(new int[]{44809, 121, 101, 124, 110, 96, 103, 72, 121, 96, 95, 108, 123, 122, 96, 102, 103}), version_string);
        String appId = String.valueOf(VivoAdHelper.from().getAppId());
        // Uri.encode keeps reserved characters in the app id from breaking the query, and
        // String.valueOf turns a null app id into the text "null".
        String encode = Uri.encode(appId);
        paramMap.put(decrypt_string.decrypt(new int[]{31034, 87, 95, 94, 83, 91, 115, 94}), encode);

        request = new ParamRequest(2, RequestMethod.PLUGIN_UPDATE, paramMap, null, new RawJsonParser());
    }

    /**
     * Only a status code of 1 together with a data object reaches onSuccess, which receives the
     * data object serialized again; any other status returns quietly, with no callback. A
     * RequestException goes to onFailure, and other exceptions, such as a JSONException or a
     * failed cast, pass up to whoever runs call.
     */
    @Override public Void call() throws Exception {
        HttpTask task = new HttpTask(request);
        try {
            String response = (String) task.execute();
            JSONObject resposeObj = new JSONObject(response);
            int retcode = resposeObj.optInt(decrypt_string.decrypt(new int[]{60683, 104, 100, 111, 110}));
            if (retcode != 1) {
                return null;
            }
            JSONObject dataObj = resposeObj.optJSONObject(decrypt_string.decrypt(new int[]{5007, 235, 238, 251, 238}));
            if (null != dataObj && listener != null) {
                listener.onSuccess(dataObj.toString());
            }
        } catch (RequestException exception) {
            if (listener != null) {
                listener.onFailure(exception.getMessage(), exception.getCode());
            }
        }
        return null;
    }
}
