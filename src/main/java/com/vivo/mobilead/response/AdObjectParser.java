/*
 * Parses a single-ad response: it logs the body, checks the status code and hands the data object
 * to AdModelManager to build the result. A status other than 1 becomes a RequestException with a
 * code and message mapped through ErrorCodes. Unlike AdListParser, a missing data object is only
 * logged, and a null body returns null instead of throwing.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdObjectParser extends BaseParser {

    @Override
    protected Object parseBody(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject != null) {
            // One log tag serves every log line in this method.
            String decrypt = decrypt_string.decrypt(new int[]{56281, 138, 173, 171, 184, 173, 188, 190, 160, 148, 184, 183, 184, 190, 188, 171});
            VADLog.d(decrypt, decrypt_string.decrypt(new int[]{18947, 115, 98, 113, 112, 102, 71, 98, 119, 98, 57, 35}) + jSONObject);
            int intValue = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44043, 104, 100, 111, 110}), jSONObject);
                String string = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{45268, 185, 177, 167, 167, 181, 179, 177}), jSONObject);
                VADLog.d(decrypt, decrypt_string.decrypt(new int[]{38320, 192, 209, 194, 195, 213, 144, 195, 212, 219, 144, 211, 223, 222, 214, 217, 215, 156, 144, 211, 223, 212, 213, 138, 144}) + intValue + decrypt_string.decrypt(new int[]{40708, 36, 105, 119, 99, 62, 36}) + string);
                if (intValue != 1) {
                    throw new RequestException(ErrorCodes.parseFourthCode(intValue), ErrorCodes.getMessageOrDefault(intValue, string));
                }
                JSONObject jSONObject2 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{12406, 18, 23, 2, 23}), jSONObject);
                if (jSONObject2 == null) {
                    VADLog.d(decrypt, decrypt_string.decrypt(new int[]{48837, 145, 173, 160, 229, 161, 164, 177, 164, 229, 172, 182, 229, 171, 176, 169, 169}));
                } else {
                    VADLog.d(decrypt, decrypt_string.decrypt(new int[]{53013, 65, 125, 112, 53, 113, 116, 97, 116, 53, 123, 122, 97, 53, 123, 96, 121, 121}));
                }
                // The data object is passed on even when null, so AdModelManager.parse decides the
                // result in that case.
                return AdModelManager.getInstance().parse(jSONObject2);
            }
        return null;
    }
}
