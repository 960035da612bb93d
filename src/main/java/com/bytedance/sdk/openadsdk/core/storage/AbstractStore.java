package com.bytedance.sdk.openadsdk.core.storage;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.LoaderManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store whose values come from a server: load posts the store's report (buildReport) to the
 * store server's address for its key, in the system property {@value #URL_PROPERTY}, and a store that keeps values (KeyValueStore) takes each value of the
 * answer's JSON object; logResult hears the answer's code (-1 without an address, -2 without an
 * answer). A disabled store loads nothing.
 */
public abstract class AbstractStore {
    public static final String URL_PROPERTY = "adsdk.store.url";

    public abstract void logResult(int code, AdResult result);

    public abstract JSONObject buildReport(Context context);

    public abstract boolean isEnabled();

    public abstract String getKey();

    public void load(Context context) {
        if (!isEnabled()) {
            return;
        }
        String url = System.getProperty(URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            logResult(-1, new AdResult(null));
            return;
        }
        HttpRequest request = new LoaderManager.Builder().build().newHttpRequest();
        request.setUrl(url + "/" + getKey());
        request.setJsonBody(buildReport(context));
        AdResponseData response = request.execute();
        if (response != null && response.isSuccess() && this instanceof KeyValueStore) {
            try {
                JSONObject values = new JSONObject(String.valueOf(response.getBody()));
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    ((KeyValueStore) this).putValue(key, values.optString(key));
                }
            } catch (JSONException ignored) {
                // An answer that is not a JSON object gives no values.
            }
        }
        logResult(response == null ? -2 : response.getCode(), new AdResult(response));
    }
}
