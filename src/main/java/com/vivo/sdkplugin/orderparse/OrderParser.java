/*
 * Turns a server JSON response into a PluginConfig by reading a nested object and copying seven
 * fields into it with the JsonParser helpers. If the nested object is absent, a
 * default-constructed PluginConfig is returned, so the result is never null.
 */
package com.vivo.sdkplugin.orderparse;

import com.common.decrypt_string;
import com.vivo.sdkplugin.config.PluginConfig;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderParser extends JsonDataParser {
    @Override
    protected DataResult parseData(JSONObject object) {
        PluginConfig config = new PluginConfig();
        // A missing nested object skips every setter, and the config keeps whatever defaults its
        // constructor sets.
        JSONObject configObject = JsonParser.getJSONObject(object, decrypt_string.decrypt(new int[]{35342, 106, 111, 122, 111}));
        if (configObject != null) {
            // Type, status, timeout and retry count are read as ints; name, URL and version are
            // read as strings.
            config.setType(JsonParser.getInt(configObject, decrypt_string.decrypt(new int[]{7149, 140, 142, 142, 130, 152, 131, 153, 185, 148, 157, 136})));
            config.setName(JsonParser.getString(configObject, decrypt_string.decrypt(new int[]{37373, 137, 148, 144, 152, 168, 141, 173, 143, 146, 144, 141, 137})));
            config.setStatus(JsonParser.getInt(configObject, decrypt_string.decrypt(new int[]{26820, 176, 173, 169, 161, 133, 178, 165, 173, 168, 165, 166, 168, 161})));
            config.setUrl(JsonParser.getString(configObject, decrypt_string.decrypt(new int[]{26298, 203, 207, 211, 206, 237, 219, 200, 212, 234, 200, 213, 215, 202, 206})));
            config.setVersion(JsonParser.getString(configObject, decrypt_string.decrypt(new int[]{35450, 15, 15, 19, 30})));
            config.setTimeout(JsonParser.getInt(configObject, decrypt_string.decrypt(new int[]{28917, 146, 148, 152, 144, 161, 140, 133, 144})));
            config.setRetryCount(JsonParser.getInt(configObject, decrypt_string.decrypt(new int[]{43715, 170, 173, 183, 166, 177, 181, 162, 175})));
        }
        return config;
    }
}
