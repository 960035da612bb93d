/*
 * Asks a server whether a channel is valid for a package and turns the outcome into
 * ChannelQueryCallback codes. DataLoader sends the channel and package name, and a JsonDataParser
 * builds an ApiResponse from the JSON reply. A finished reply gives 1 when it succeeded and 0
 * otherwise; an unfinished reply gives -2. A failed load gives -2 when the error carries a
 * non-zero code and -1 otherwise.
 */
package com.vivo.unionsdk.k;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 在线渠道请求
 */
public class ChannelRequest {

    /**
     * 请求渠道
     */
    public static void queryChannel(String pkg, String channel, final ChannelManager.ChannelQueryCallback callback) {
        // Two request parameters: the channel and the package name.
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{57674, 41, 34, 43, 36, 36, 47, 38, 3, 36, 44, 37}), channel);
        params.put(decrypt_string.decrypt(new int[]{6796, 237, 252, 252, 220, 237, 239, 231, 237, 235, 233}), pkg);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse error) {
                // For example, an error with code 5 gives -2, while a null error or code 0 gives
                // -1; both pass a null message.
                if (error != null && error.getCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }

            }

            @Override
            public void onDataLoadSucceeded(DataResult response) {
                // The cast relies on the parser below always producing an ApiResponse.
                ApiResponse res = (ApiResponse) response;
                if (res.isFinished()) {
                    // Only a finished reply counts as an answer: isSuccess gives 1, which
                    // ChannelManager treats as verified; otherwise it gives 0.
                    int code = res.isSuccess() ? 1 : 0;
                    callback.onResult(code, res.getMessage());
                } else {
                    callback.onResult(-2, res.getMessage());
                }
            }
        };

        JsonDataParser parser = new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject data) {
                // Reads three fields of the reply into the response's code, message and finished
                // flag.
                ApiResponse response = new ApiResponse();
                response.setCode(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{22131, 16, 28, 23, 22})));
                response.setMessage(JsonParser.getString(data, decrypt_string.decrypt(new int[]{6756, 9, 1, 23, 23, 5, 3, 1})));
                response.setFinished(JsonParser.getBoolean(data, decrypt_string.decrypt(new int[]{37885, 153, 156, 137, 156})).booleanValue());
                return response;
            }
        };

        // Sends the request with the listener and parser above; the callback is invoked from the
        // listener once the load completes or fails.
        DataLoader.load(decrypt_string.decrypt(new int[]{48949, 93, 65, 65, 69, 70, 15, 26, 26, 95, 90, 92, 91, 65, 27, 67, 92, 67, 90, 27, 86, 90, 88, 27, 86, 91, 26, 90, 69, 70, 26, 84, 89, 89, 90, 66, 118, 93, 84, 91, 91, 80, 89, 124, 91, 83, 90}), params, loadListener, parser);
    }

}
