/*
 * Turns a JSON response into a DataResult. Its code comes from the top-level object, and its data
 * list holds one RuleItem per object entry of a nested array. Each RuleItem receives an id, type,
 * title, icon URL, sort order, jump URL, version range, excluded versions, and start and end
 * times. The last four are the values RuleFilter.removeExpiredItems checks.
 */
package com.vivo.unionsdk.t;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Called through the JsonDataParser base class with the parsed response object. It always builds
 * and returns a new DataResult.
 */
public class RuleListParser extends JsonDataParser {
    @Override
    protected DataResult parseData(JSONObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        JSONArray jsonArray = JsonParser.getJSONArray(jsonObject, decrypt_string.decrypt(new int[]{27513, 29, 24, 13, 24}));
        // A missing or empty array still yields a DataResult, with an empty data list and the code
        // read below.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so such entries are
                // skipped rather than failing the whole parse.
                JSONObject itemObject = jsonArray.optJSONObject(i);
                if (itemObject != null) {
                    RuleItem ruleItem = new RuleItem();
                    ruleItem.setId(JsonParser.getLong(itemObject, decrypt_string.decrypt(new int[]{53932, 197, 200})));
                    ruleItem.setType(JsonParser.getInt(itemObject, decrypt_string.decrypt(new int[]{33803, 127, 114, 123, 110})));
                    ruleItem.setTitle(JsonParser.getString(itemObject, decrypt_string.decrypt(new int[]{26002, 255, 247, 252, 231, 220, 243, 255, 247})));
                    ruleItem.setIconUrl(JsonParser.getString(itemObject, decrypt_string.decrypt(new int[]{41880, 245, 253, 246, 237, 209, 251, 247, 246})));
                    ruleItem.setSortOrder(JsonParser.getInt(itemObject, decrypt_string.decrypt(new int[]{54849, 50, 41, 46, 54, 17, 51, 40, 46, 51, 40, 53, 56})));
                    ruleItem.setJumpUrl(JsonParser.getString(itemObject, decrypt_string.decrypt(new int[]{10512, 124, 121, 126, 123, 81, 116, 116, 98})));
                    ruleItem.setVersionRange(JsonParser.getString(itemObject, decrypt_string.decrypt(new int[]{21272, 127, 121, 117, 125, 91, 125, 118, 108, 125, 106, 78, 125, 106, 107, 113, 119, 118, 74, 121, 118, 127, 125})));
                    ruleItem.setExcludedVersions(JsonParser.getString(itemObject, decrypt_string.decrypt(new int[]{20971, 140, 138, 134, 142, 168, 142, 133, 159, 142, 153, 189, 142, 153, 152, 130, 132, 133, 174, 147, 136, 135, 158, 143, 142})));
                    ruleItem.setStartTime(JsonParser.getLong(itemObject, decrypt_string.decrypt(new int[]{31748, 97, 98, 98, 97, 103, 112, 109, 114, 97, 69, 98, 112, 97, 118})));
                    ruleItem.setEndTime(JsonParser.getLong(itemObject, decrypt_string.decrypt(new int[]{40166, 131, 128, 128, 131, 133, 146, 143, 144, 131, 164, 131, 128, 137, 148, 131})));
                    // Items are appended in array order; no sorting by sortOrder happens here.
                    arrayList.add(ruleItem);
                }
            }
        }
        DataResult dataResult = new DataResult();
        // The status code is taken from the top-level object whether or not any items were parsed.
        dataResult.setCode(JsonParser.getInt(jsonObject, decrypt_string.decrypt(new int[]{41229, 110, 98, 105, 104})));
        dataResult.setDataList(arrayList);
        return dataResult;
    }
}
