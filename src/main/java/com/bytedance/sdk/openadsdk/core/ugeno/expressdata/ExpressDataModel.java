/*
 * Holds a template's id, name and resource list and converts them to and from JSON. The copy
 * constructor and fromJson2 fill the inherited setters. isValid, which requires a non-empty id and
 * name, decides the output: toJsonString returns null for an invalid model and fromJson2 returns
 * null rather than an invalid one. fromJsonString2 parses text and passes it to fromJson2, turning
 * empty input or a parse error into null.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.expressdata;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressDataModel extends AdTemplate {

    public ExpressDataModel() {
    }

    public ExpressDataModel(AdTemplate model) {
        // A null source leaves every field unset, so the result is invalid until filled; resources
        // are passed on as the source's getter returns them.
        if (model != null) {
            setTemplateId(model.getTemplateId());
            setTemplateName(model.getTemplateName());
            setResources(model.getResources());
        }
    }

    @Override
    public boolean isValid() {
        // A null and an empty string are treated alike, and both fields must pass.
        return !TextUtils.isEmpty(getTemplateName()) && !TextUtils.isEmpty(getTemplateId());
    }

    /**
     * 转换成json字符串
     */
    @Override
    public String toJsonString() {
        // An invalid model serializes to null instead of a partial object.
        if (!isValid()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // putOpt skips a null value, so a missing field is left out rather than written as
            // null.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{32643,237,226,238,230}), getTemplateId());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{10838,32,51,36,37,63,57,56}), getTemplateName());
            JSONArray jsonArray = new JSONArray();
            // A null resource list still writes an empty array; null entries in the list are
            // skipped.
            if (getResources() != null) {
                for (TemplateResource resource : getResources()) {
                    if (resource == null) {
                        continue;
                    }

                    JSONObject resourceJson = new JSONObject();
                    resourceJson.putOpt(decrypt_string.decrypt(new int[]{55192,237,234,244}), resource.getName());
                    resourceJson.putOpt(decrypt_string.decrypt(new int[]{49867,166,175,254}), resource.getUrl());
                    resourceJson.putOpt(decrypt_string.decrypt(new int[]{53751,155,146,129,146,155}), resource.getType());

                    jsonArray.put(resourceJson);
                }
            }
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{43923,225,246,224,252,230,225,240,246,224}), jsonArray);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ExpressDataModel fromJsonString2(String jsonString) {
        // Null or empty text returns null without parsing; malformed JSON also ends in null.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJson2(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ExpressDataModel fromJson2(JSONObject json) {
        if (json == null) {
            return null;
        }

        ExpressDataModel expressDataModel = new ExpressDataModel();
        // optString returns an empty string for a missing key, so a missing id or name fails
        // isValid at the end.
        expressDataModel.setTemplateId(json.optString(decrypt_string.decrypt(new int[]{20895,241,254,242,250})));
        expressDataModel.setTemplateName(json.optString(decrypt_string.decrypt(new int[]{61588,226,241,230,231,253,251,250})));
        JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{46642,64,87,65,93,71,64,81,87,65}));
        List<TemplateResource> resources = new ArrayList<>();
        // A missing or empty array still gives an empty, non-null resource list; array entries
        // that are not objects are skipped.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resourceJson = jsonArray.optJSONObject(i);
                if (resourceJson != null) {
                    TemplateResource resource = new TemplateResource();
                    resource.setName(resourceJson.optString(decrypt_string.decrypt(new int[]{50516,33,38,56})));
                    resource.setUrl(resourceJson.optString(decrypt_string.decrypt(new int[]{45081,116,125,44})));
                    // A missing type reads as 0.
                    resource.setType(resourceJson.optInt(decrypt_string.decrypt(new int[]{35099,119,126,109,126,119})));
                    resources.add(resource);
                }
            }
        }
        expressDataModel.setResources(resources);
        // For example, JSON with an id but no name builds a model with an empty name, so null is
        // returned.
        return expressDataModel.isValid() ? expressDataModel : null;
    }
}
