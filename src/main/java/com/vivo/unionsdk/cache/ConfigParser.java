/*
 * Turns a configuration response into a flat string map. It takes a string field from a nested
 * object, parses that string as a second JSON object, and copies each of its keys with the value
 * in string form into the map stored in the `DataResult`.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

class ConfigParser extends JsonDataParser {
    public ConfigParser(Context context) {
    }

    @SneakyThrows
    @Override
    protected DataResult parseData(JSONObject data) {
        String jsonValue = data.getJSONObject(new String(decrypt_string.decrypt(new int[]{53522, 118, 115, 102, 115}))).getString(new String(decrypt_string.decrypt(new int[]{64363, 29, 10, 7, 30, 14})));
        JSONObject jsonObject = new JSONObject(jsonValue);
        Map<String, String> configMap = new HashMap<String, String>();
        Iterator<String> keysIt = jsonObject.keys();
        while (keysIt.hasNext()) {
            String key = keysIt.next();
            // `getString` converts non-string values such as numbers or booleans to their text
            // form, so the map holds only strings.
            String value = jsonObject.getString(key);
            configMap.put(key, value);
        }
        DataResult result = new DataResult();
        result.setData(configMap);
        return result;
    }
}
