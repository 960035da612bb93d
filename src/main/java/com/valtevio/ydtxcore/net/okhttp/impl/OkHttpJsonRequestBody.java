/*
 * A request body that writes one JSON string as UTF-8 under a fixed media type. Every setter
 * overwrites the same string, so the last call wins. An unset or empty string is sent as an empty
 * JSON object.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json body
 *
 */
public class OkHttpJsonRequestBody extends RequestBody {

    public static final MediaType json_mediaType =
            MediaType.parse(decrypt_string.decrypt(new int[]{38098,179,162,162,190,187,177,179,166,187,189,188,253,184,161,189,188,233,177,186,179,160,161,183,166,239,167,166,180,255,234}));

    private String jsonStr;

    public OkHttpJsonRequestBody setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public OkHttpJsonRequestBody setJsonArray(JSONArray json) {
        jsonStr = json.toString();
        return this;
    }

    public OkHttpJsonRequestBody setJsonObject(JSONObject json) {
        jsonStr = json.toString();
        return this;
    }

    public OkHttpJsonRequestBody setMap(Map<String, Object> map) {
        // The map's entries are converted by org.json's JSONObject, and the result is then stored
        // as text.
        jsonStr = (new JSONObject(map)).toString();
        return this;
    }

    @Override
    public MediaType contentType() {
        return json_mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The stored string is not consumed, so writeTo can run again, for example on a retry, and
        // produces the same bytes.
        sink.writeUtf8(getJsonStr());
    }

    protected String getJsonStr() {
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        } else {
            return new JSONObject().toString();
        }
    }
}
