package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.open.ChannelInfoCallback;

import org.json.JSONObject;

import java.util.HashMap;

/** Asks the channel server for the game's channel when the APK holds none; null when the server has none. */
public class NetChannelReader {

    public static void getChannelInfo(Context context, String packageName, final ChannelInfoCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", packageName);
        DataLoader.load(ConfigKeys.CHANNEL_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                callback.onReadResult((String) result.getData());
            }

            @Override
            public void onDataLoadFailed(ApiResponse error) {
                callback.onReadResult(null);
            }
        }, new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject json) {
                DataResult result = new DataResult();
                result.setCode(json.optInt("code"));
                result.setData(json.optString("channel", null));
                return result;
            }
        });
    }
}
