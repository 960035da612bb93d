/*
 * Shared entry point for response parsers: parse rejects a null JSON body with RequestException
 * 402123 and otherwise delegates to the subclass's parseBody, so parseBody is reached through
 * parse only with a non-null object.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends ResponseBase {

    public Object parse(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject == null) {
            throw new RequestException(402123, decrypt_string.decrypt(new int[]{35240, 124169, 126625, 66143, 124394, 126168, 125638}));
        }
        return parseBody(jSONObject);
    }

    protected abstract Object parseBody(JSONObject jSONObject) throws RequestException, JSONException;
}
