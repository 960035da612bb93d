/*
 * Abstract DownloadResponse adapter whose length, header and error hooks do nothing, so subclasses
 * override only what they need. The default key and value come from encoded strings.
 */
package com.ss.android.socialbase.downloader.network;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class BaseCallback implements DownloadResponse {
    public void onRealLength(long realLength) {

    }

    public void onHeaders(JSONObject header, boolean errorBody) {

    }

    public void onError(Throwable e) {

    }

    public String getDefaultKey() {
        return decrypt_string.decrypt(new int[]{37890});
    }

    public String getDefaultValue() {
        return decrypt_string.decrypt(new int[]{38928});
    }
}
