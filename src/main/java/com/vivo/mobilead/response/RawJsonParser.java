/*
 * Checks a response's status code and, on success, returns the whole JSON body serialized again as
 * a string, leaving its reading to the caller. The status and message are logged first, and any
 * status other than 1 throws a RequestException with a code and message mapped through ErrorCodes.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class RawJsonParser extends BaseParser {

    @Override
    protected Object parseBody(JSONObject jSONObject) throws RequestException {
        if (jSONObject != null) {
            String decrypt = decrypt_string.decrypt(new int[]{20785, 97, 93, 68, 86, 88, 95, 97, 80, 67, 66, 84, 67});
            VADLog.d(decrypt, decrypt_string.decrypt(new int[]{41915, 203, 218, 201, 200, 222, 255, 218, 207, 218, 129, 155}) + jSONObject);
            int intValue = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1831, 68, 72, 67, 66}), jSONObject);
            String string = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{59303, 202, 194, 212, 212, 198, 192, 194}), jSONObject);
            VADLog.d(decrypt, decrypt_string.decrypt(new int[]{63493, 117, 100, 119, 118, 96, 37, 118, 97, 110, 37, 102, 106, 107, 99, 108, 98, 41, 37, 102, 106, 97, 96, 63, 37}) + intValue + decrypt_string.decrypt(new int[]{8987, 59, 118, 104, 124, 33, 59}) + string);
            if (intValue != 1) {
                throw new RequestException(ErrorCodes.parseFourthCode(intValue), ErrorCodes.getMessageOrDefault(intValue, string));
            }
            // The full body is returned, not just its data field, so PluginUpdateTask parses this
            // string again and reads the status and data itself.
            return jSONObject.toString();
        }
        // Through BaseParser.parse this branch is never reached, because a null body is rejected
        // there first.
        return null;
    }
}
