package com.qq.e.comm.plugin.device;

import com.qq.e.comm.plugin.e.exposure.AdInfoStrategy;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins two interaction reports field by field (the first report's value wins, then the second's,
 * then the fallback) and writes a report as a JSON object of its set fields and the source.
 */
public class AdInfoHelper implements AdInfoStrategy {

    @Override
    public AdInfo mergeInfo(AdInfo value, AdInfo source, String fallback) {
        AdInfo merged = new AdInfo();
        try {
            for (Field field : AdInfo.class.getFields()) {
                Object v = value == null ? null : field.get(value);
                if (v == null && source != null) {
                    v = field.get(source);
                }
                field.set(merged, v == null ? fallback : v);
            }
        } catch (IllegalAccessException e) {
            return null;
        }
        return merged;
    }

    @Override
    public String toJson(AdInfo info, int source) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : AdInfo.class.getFields()) {
                json.putOpt(field.getName(), field.get(info));
            }
            json.put("source", source);
        } catch (IllegalAccessException | JSONException e) {
            return json.toString();
        }
        return json.toString();
    }
}
