/*
 * Turns an ad-list response into a list of AdInfo objects, one for each element of the response's
 * data array. A status other than 1 becomes a RequestException with a code and message mapped
 * through ErrorCodes. One such code also tells the exit-float ad manager that there is no ad, but
 * only when this parser was built for ad type 5 and version 43. A null body or a missing data
 * array ends in RequestException 402121.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    /**
     * adType and adVersion matter only for the no-ad signal sent on code 20240401.
     */
    private int adType;
    private int adVersion;

    public AdListParser(int adType, int adVersion) {
        super();
        this.adType = adType;
        this.adVersion = adVersion;
    }

    @Override
    protected Object parseBody(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject != null) {
            String decrypt = decrypt_string.decrypt(new int[]{40818, 17, 29, 22, 23});
            int intValue = JsonParserUtil.getInt(decrypt, jSONObject);
                String string = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53446, 171, 163, 181, 181, 167, 161, 163}), jSONObject);
                VADLog.d(decrypt_string.decrypt(new int[]{53774, 79, 106, 71, 122, 107, 99, 74, 111, 122, 111, 94, 111, 124, 125, 107, 124}), decrypt_string.decrypt(new int[]{396, 252, 237, 254, 255, 233, 172, 205, 232, 197, 248, 233, 225, 200, 237, 248, 237, 160, 172, 239, 227, 232, 233, 182, 172}) + intValue + decrypt_string.decrypt(new int[]{20660, 148, 217, 199, 211, 142, 148}) + string);
                if (intValue != 1) {
                    // Code 20240401 with type 5 and version 43 clears the exit-float manager's ad
                    // flag before the exception is thrown; every other failure only throws.
                    if (intValue == 20240401) {
                        if (adType == 5 && adVersion == 43) {
                        UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                        }
                    }
                    throw new RequestException(ErrorCodes.parseFourthCode(intValue), ErrorCodes.getMessageOrDefault(intValue, string));
                }
                JSONArray jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{3170, 6, 3, 22, 3}), jSONObject);
                ArrayList arrayList = new ArrayList();
                if (jSONArray != null) {
                    // Each element must be a JSON object, or getJSONObject throws a JSONException
                    // that passes to the caller; an empty array yields an empty list, not an
                    // error.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList.add(new AdInfo(jSONArray.getJSONObject(i)));
                    }
                    return arrayList;
                }
            }
        // Reached when the body is null or getJSONArray returns null for the data field.
        throw new RequestException(402121, decrypt_string.decrypt(new int[]{63044, 103220, 103722, 98215, 102868, 108870, 108668, 67912, 108734, 97770, 92041, 97681}));
    }
}
