/*
 * AdTemplate holds a template's id, name and type, a list of resources, an optional config with
 * ordered string parameters, and a map of named child templates, and converts all of it to and
 * from JSON. toJson builds the object step by step and recurses into each child. It returns null
 * as soon as any step throws, so callers get either a complete object or nothing. fromJson reads
 * the same sections, recurses into children and drops any child that fails to parse. Both
 * toJsonString and fromJson return null unless isValid passes.
 */
package com.bytedance.sdk.component.adexpress.model;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTemplate {
    /**
     * Keyed by child name and filled by fromJson through getChildren, which returns this live map.
     * A ConcurrentHashMap rejects null keys and values.
     */
    private Map<String, AdTemplate> children = new ConcurrentHashMap<>();
    private String templateType;
    private List<TemplateResource> resources;
    private String templateId;
    private String templateName;
    private TemplateConfig config;

    public Map<String, AdTemplate> getChildren() {
        return children;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setConfig(TemplateConfig config) {
        this.config = config;
    }

    public TemplateConfig getConfig() {
        return config;
    }

    /**
     * Creates an empty list on first access, so callers never get null. The returned list is the
     * field itself, so adding to it changes this template.
     */
    public List<TemplateResource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public void setResources(List<TemplateResource> resources) {
        // A null argument is replaced with an empty list, which keeps getResources from returning
        // null.
        if (resources == null) resources = new ArrayList<>();
        this.resources = resources;
    }

    /**
     * All three identity strings must be non-empty. Because fromJson uses optString, a missing key
     * yields an empty string and makes the template invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getTemplateType())
                && !TextUtils.isEmpty(getTemplateName())
                && !TextUtils.isEmpty(getTemplateId());
    }

    /**
     * putOpt skips null values, so an unset id, name or type is left out rather than written as
     * null.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
        } catch (Throwable throwable) {
            return null;
        }
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{41664, 174, 161, 173, 165}), getTemplateId());
        } catch (Throwable throwable) {
            return null;
        }
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{27415, 97, 114, 101, 100, 126, 120, 121}), getTemplateName());
        } catch (Throwable throwable) {
            return null;
        }
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{7711, 114, 126, 118, 113}), getTemplateType());
        } catch (Throwable throwable) {
            return null;
        }
        // The resources array is always written, even when it is empty.
        JSONArray resourcesJson = null;
        try {
            resourcesJson = new JSONArray();
            List<TemplateResource> resources = getResources();
            if (resources != null) {
                // Each resource becomes an object with name, url and type, kept in list order.
                for (TemplateResource resource : getResources()) {
                    JSONObject resJson = new JSONObject();
                    resJson.putOpt(decrypt_string.decrypt(new int[]{7472, 69, 66, 92}), resource.getName());
                    resJson.putOpt(decrypt_string.decrypt(new int[]{26865, 156, 149, 196}), resource.getUrl());
                    resJson.putOpt(decrypt_string.decrypt(new int[]{29676, 128, 137, 154, 137, 128}), resource.getType());
                    resourcesJson.put(resJson);
                }
            }
        } catch (Throwable throwable) {
            return null;
        }
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{48170, 88, 79, 89, 69, 95, 88, 73, 79, 89}), resourcesJson);
        } catch (Throwable throwable) {
            return null;
        }
        try {
            // Children are serialized recursively under their map keys. If a child's toJson
            // returns null, JSONObject.put with a null value leaves no entry for that key, but
            // hasChild is still set.
            if (!children.isEmpty()) {
                JSONObject childrenJson = new JSONObject();
                boolean hasChild = false;
                for (String key : children.keySet()) {
                    AdTemplate template = children.get(key);
                    if (template != null) {
                        childrenJson.put(key, template.toJson());
                        hasChild = true;
                    }
                }
                if (hasChild) {
                    json.put(decrypt_string.decrypt(new int[]{51033, 60, 55, 62, 48, 55, 60, 42}), childrenJson);
                }
            }
        } catch (Throwable throwable) {
            return null;
        }
        try {
            // The config is written only when present. It holds the name, the url and a nested
            // object built from the parameter pairs.
            TemplateConfig config = getConfig();
            if (config != null) {
                JSONObject configJson = new JSONObject();
                configJson.put(decrypt_string.decrypt(new int[]{7472, 69, 66, 92}), config.getName());
                configJson.put(decrypt_string.decrypt(new int[]{26865, 156, 149, 196}), config.url);

                JSONObject params = new JSONObject();
                List<Pair<String, String>> paramList = config.getParams();
                if (paramList != null) {
                    // Pairs are written in list order, so a repeated key keeps the later value:
                    // [("a","1"),("a","2")] gives {"a":"2"}. A null first value makes put throw,
                    // and then the whole toJson returns null.
                    for (Pair<String, String> param : paramList) {
                        params.put(param.first, param.second);
                    }
                }
                configJson.put(decrypt_string.decrypt(new int[]{4777, 196, 200, 217}), params);

                json.putOpt(decrypt_string.decrypt(new int[]{32540, 110, 121, 111, 115, 105, 110, 127, 121, 111, 67, 125, 110, 127, 116, 117, 106, 121}), configJson);
            }
        } catch (Throwable throwable) {
            return null;
        }
        return json;
    }

    /**
     * Invalid templates are rejected before any serialization work is done.
     */
    public String toJsonString() {
        if (!isValid()) return null;
        JSONObject jsonObject = toJson();
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

    public static AdTemplate fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        // Malformed JSON is swallowed and reported as null.
        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static AdTemplate fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdTemplate template = new AdTemplate();
        // optString returns an empty string for missing keys, which the final isValid check then
        // rejects.
        template.setTemplateId(json.optString(decrypt_string.decrypt(new int[]{19679, 177, 190, 178, 186})));
        template.setTemplateName(json.optString(decrypt_string.decrypt(new int[]{14855, 113, 98, 117, 116, 110, 104, 105})));
        template.setTemplateType(json.optString(decrypt_string.decrypt(new int[]{53490, 159, 147, 155, 156})));
        JSONArray resourcesJson = json.optJSONArray(decrypt_string.decrypt(new int[]{38941, 111, 120, 110, 114, 104, 111, 126, 120, 110}));
        List<TemplateResource> resources = new ArrayList<>();
        // A missing or empty array leaves an empty resource list. The type is read with optInt, so
        // it defaults to 0 when absent or non-numeric.
        if (resourcesJson != null && resourcesJson.length() > 0) {
            for (int i = 0; i < resourcesJson.length(); i++) {
                JSONObject resourceJson = resourcesJson.optJSONObject(i);
                TemplateResource resource = new TemplateResource();
                resource.setName(resourceJson.optString(decrypt_string.decrypt(new int[]{16104, 157, 154, 132})));
                resource.setUrl(resourceJson.optString(decrypt_string.decrypt(new int[]{54535, 106, 99, 50})));
                resource.setType(resourceJson.optInt(decrypt_string.decrypt(new int[]{60001, 13, 4, 23, 4, 13})));
                resources.add(resource);
            }
        }
        template.setResources(resources);
        try {
            // Each child is parsed recursively. A non-object value gives null from optJSONObject,
            // so fromJson returns null and the child is skipped, as is any child that fails
            // isValid.
            JSONObject childrenJson = json.optJSONObject(decrypt_string.decrypt(new int[]{13717, 240, 251, 242, 252, 251, 240, 230}));
            if (childrenJson != null) {
                Iterator<String> keys = childrenJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    AdTemplate child = fromJson(childrenJson.optJSONObject(key));
                    if (child != null) {
                        template.getChildren().put(key, child);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged and parsing continues. Children added before the failure
            // stay in the map.
            LogUtils.log(decrypt_string.decrypt(new int[]{38015, 26, 17, 24, 22, 17, 26}),
                    decrypt_string.decrypt(new int[]{4760, 232, 249, 234, 235, 253, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246, 162}) + e.getMessage());
        }
        // The config is only built when its key is present and holds an object.
        if (json.has(decrypt_string.decrypt(new int[]{41138, 192, 215, 193, 221, 199, 192, 209, 215, 193, 237, 211, 192, 209, 218, 219, 196, 215}))) {
            JSONObject jsonObject = json.optJSONObject(decrypt_string.decrypt(new int[]{41138, 192, 215, 193, 221, 199, 192, 209, 215, 193, 237, 211, 192, 209, 218, 219, 196, 215}));
            if (jsonObject != null) {
                TemplateConfig config = new TemplateConfig();
                config.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{16104, 157, 154, 132})));
                config.setUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{54535, 106, 99, 50})));
                JSONObject paramsJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{21496, 149, 153, 136}));
                if (paramsJson != null) {
                    // Every parameter value is read with optString, so numbers and booleans become
                    // strings. The list order follows the key iterator.
                    Iterator<String> keys = paramsJson.keys();
                    List<Pair<String, String>> paramsList = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = paramsJson.optString(key);
                        paramsList.add(Pair.create(key, value));
                    }
                    config.setParams(paramsList);
                }
                template.setConfig(config);
            }
        }
        // The finished template is returned only if the id, name and type were all non-empty.
        if (template.isValid()) {
            return template;
        } else {
            return null;
        }
    }

    public static class TemplateResource {
        private String name;
        private String url;
        private int type;

        @Override
        public boolean equals(Object obj) {
            // Two resources are equal when their names and urls match; the type is ignored. A null
            // name or url on this side makes the result false, and objects of other classes fall
            // back to identity comparison.
            if (obj instanceof TemplateResource) {
                return name != null && name.equals(((TemplateResource) obj).getName()) && url != null && url.equals(((TemplateResource) obj).getUrl());
            }
            return super.equals(obj);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class TemplateConfig {
        private String name;
        private String url;
        /**
         * The parameters are kept as ordered pairs, so the list may hold repeated keys until
         * toJson merges them.
         */
        private List<Pair<String, String>> params;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setParams(List<Pair<String, String>> params) {
            this.params = params;
        }

        public List<Pair<String, String>> getParams() {
            return params;
        }
    }
}
