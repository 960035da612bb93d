package com.valtevio.rhsdk;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;

/**
 * Reads the platform's answers. They have the shape of the auth answer that YDSDK reads: a state
 * code, 0 for success, and a data object.
 */
public class YDDataParser {

    /**
     * A real-name answer becomes a URealNameInfo (status 2 or 3 means verified); a non-zero state
     * or a text that is no answer at all (YDHttpUtils returns its error text) is a failure with
     * code 28, as YDSDK.authenticateID's own failures.
     */
    public static void parseAuthRealNameResponse(String response, IYDEventResponse<URealNameInfo> callback) {
        try {
            JSONObject core = new JSONObject(response);
            int stateCode = core.getInt(decrypt_string.decrypt(new int[]{56479, 235, 254, 237, 236, 192, 237, 250, 235}));
            if (stateCode != 0) {
                callback.onFailed(stateCode, response);
                return;
            }
            JSONObject data = core.getJSONObject(decrypt_string.decrypt(new int[]{48904, 108, 105, 124, 105}));
            int status = data.optInt(decrypt_string.decrypt(new int[]{22310, 79, 66, 67, 72, 82, 79, 82, 95, 117, 82, 71, 82, 83, 85}));
            URealNameInfo info = new URealNameInfo(status == 2 || status == 3, status,
                    data.optInt(decrypt_string.decrypt(new int[]{15930, 91, 93, 95})));
            info.setUserId(data.optString(decrypt_string.decrypt(new int[]{23275, 158, 152, 142, 153, 162, 143})));
            info.setOpenRealNameAuth(data.optInt(decrypt_string.decrypt(new int[]{61367, 197, 210, 214, 219, 246, 194, 195, 223, 210, 217, 195, 222, 212, 214, 195, 222, 216, 217, 227, 206, 199, 210})));
            callback.onSucceed(info);
        } catch (Exception e) {
            callback.onFailed(28, response);
        }
    }
}
