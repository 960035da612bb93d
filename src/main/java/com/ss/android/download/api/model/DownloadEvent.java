/*
 * Holds an analytics event and provides a builder that reshapes its extra JSON before the event is
 * constructed. Callers set fields on Builder; build then fills defaults, builds a flattened v3
 * payload in resultJson when v3 is on, and always replaces extraJson with an outer object that
 * either nests or stringifies the original extras. The DownloadEvent constructor copies the
 * builder's fields, taking the v3 payload as extraJsonBody. Failures while shaping the JSON go to
 * the global error listener and do not stop the event from being built.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadEvent {

    /**
     * The only non-final field; it comes from the builder, where build replaces an empty value
     * with a default.
     */
    private String tag;
    private final String category;
    private final String action;
    private final boolean wrapExtraJson;
    private final long adId;
    private final long extraValue;
    private final String logExtra;
    private final JSONObject extraJson;
    private final JSONObject mergeJson;
    private final List<String> extraKeys;
    private final int extraType;
    private final Object extraObject;
    private final boolean v3;
    private final String referer;
    /**
     * The v3 payload from build; null when v3 is off or when shaping failed before the payload was
     * created.
     */
    private final JSONObject extraJsonBody;
    private final String traceId;
    private final boolean ad;

    /**
     * Runs after build has shaped the payload, so fields derived there, such as resultJson, are
     * already set.
     */
    DownloadEvent(Builder builder) {
        tag = builder.tag;
        category = builder.category;
        action = builder.action;
        wrapExtraJson = builder.wrapExtraJson;
        adId = builder.adId;
        logExtra = builder.logExtra;
        extraValue = builder.extraValue;
        extraJson = builder.extraJson;
        mergeJson = builder.mergeJson;
        extraKeys = builder.extraKeys;
        extraType = builder.extraType;
        extraObject = builder.extraObject;
        v3 = builder.v3;
        referer = builder.referer;
        extraJsonBody = builder.resultJson;
        traceId = builder.referer;
        ad = builder.ad;
    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public boolean isWrapExtraJson() {
        return wrapExtraJson;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public JSONObject getMergeJson() {
        return mergeJson;
    }

    public List<String> getExtraKeys() {
        return extraKeys;
    }

    public int getExtraType() {
        return extraType;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public boolean isV3() {
        return v3;
    }

    public String getReferer() {
        return referer;
    }

    public JSONObject getExtraJsonBody() {
        return extraJsonBody;
    }

    /**
     * Prints every field except traceId and ad; the list, object and body fields print a fixed
     * string when null instead of calling toString on them.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{15183,44,46,59,42,40,32,61,54,117,111}) + tag + decrypt_string.decrypt(new int[]{38417,24,101,112,118,43,49}) + category
                + decrypt_string.decrypt(new int[]{43323,50,87,90,89,94,87,1,27}) + action + decrypt_string.decrypt(new int[]{42422,188,223,197,247,210,140,150}) + wrapExtraJson
                + decrypt_string.decrypt(new int[]{4689,88,48,53,24,53,107,113}) + adId + decrypt_string.decrypt(new int[]{15566,199,162,161,169,139,182,186,188,175,244,238}) + logExtra
                + decrypt_string.decrypt(new int[]{37990,111,3,30,18,48,7,10,19,3,92,70}) + extraValue + decrypt_string.decrypt(new int[]{41904,186,213,200,196,250,195,223,222,138,144}) + extraJson
                + decrypt_string.decrypt(new int[]{23652,110,20,5,22,5,9,23,46,23,11,10,94,68}) + mergeJson + decrypt_string.decrypt(new int[]{59449,51,90,85,80,90,82,109,75,88,90,82,108,75,85,3,25}) + (extraKeys == null ? decrypt_string.decrypt(new int[]{22049}) : extraKeys.toString())
                + decrypt_string.decrypt(new int[]{13338,19,127,108,127,116,110,73,117,111,104,121,127,32,58}) + extraType + decrypt_string.decrypt(new int[]{42649,144,252,225,237,235,248,214,251,243,252,250,237,163,185}) + (extraObject == null ? decrypt_string.decrypt(new int[]{22049}) : extraObject.toString()) + decrypt_string.decrypt(new int[]{43469,199,164,190,155,254,247,237}) + v3
                + decrypt_string.decrypt(new int[]{6803,154,197,160,214,229,246,253,231,221,242,254,246,169,179}) + referer + decrypt_string.decrypt(new int[]{6283,130,221,184,206,253,238,229,255,219,234,249,234,230,248,177,171}) + (extraJsonBody == null ? decrypt_string.decrypt(new int[]{22049}) : extraJsonBody.toString());
    }

    public boolean isAd() {
        return ad;
    }

    /**
     * Mutable collector whose build rewrites its own extraJson, so a second build starts from the
     * first call's output and nests it again.
     */
    public static class Builder {
        private String tag;
        private String category;
        private String action;
        private boolean wrapExtraJson = false;
        private long adId;
        private long extraValue;
        private String logExtra;
        private JSONObject extraJson;
        private JSONObject mergeJson;
        private List<String> extraKeys;
        private int extraType;
        private Object extraObject;
        private boolean v3 = false;
        private String tagValue;
        private Map<String, Object> extraMap;
        private String referer;
        private JSONObject resultJson;
        private boolean ad;

        public Builder setV3(boolean b) {
            this.v3 = b;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setIsAd(boolean ad) {
            this.ad = ad;
            return this;
        }

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setWrapExtraJson(boolean wrapExtraJson) {
            this.wrapExtraJson = wrapExtraJson;
            return this;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public Builder setMergeJson(JSONObject mergeJson) {
            this.mergeJson = mergeJson;
            return this;
        }

        public Builder setExtraKeys(List<String> extraKeys) {
            this.extraKeys = extraKeys;
            return this;
        }

        public Builder setExtraType(int extraType) {
            this.extraType = extraType;
            return this;
        }

        public Builder setExtraObject(Object extraObject) {
            this.extraObject = extraObject;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        /**
         * Order matters: the tag default and extras setup come first, the v3 payload is built from
         * the still-original extraJson, and only at the end is extraJson replaced by the outer
         * object.
         */
        public DownloadEvent build() {
            // A null or empty tag gets a fixed default, so the event always carries a tag.
            if (TextUtils.isEmpty(tag)) tag = decrypt_string.decrypt(new int[]{27178,95,71,79,68,77});

            JSONObject jsonObject = new JSONObject();

            // Makes extraJson non-null for the iteration, toString and nesting below.
            if (extraJson == null) {
                extraJson = new JSONObject();
            }

            try {
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        if (!extraJson.has(entry.getKey())) {
                            extraJson.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // Key and value strings shared by the v3 payload and the outer payload.
                final String WRAP_FLAG_VALUE = decrypt_string.decrypt(new int[]{19981,60});
                final String WRAP_FLAG_KEY = decrypt_string.decrypt(new int[]{60247,62,36,8,54,51,8,50,33,50,57,35});
                final String REFERER_KEY = decrypt_string.decrypt(new int[]{12160,242,229,230,229,242});
                final String WRAPPED_EXTRA_KEY = decrypt_string.decrypt(new int[]{9525,84,81,106,80,77,65,71,84,106,81,84,65,84});
                final String LOG_EXTRA_KEY = decrypt_string.decrypt(new int[]{1149,17,18,26,34,24,5,9,15,28});

                // In v3 mode the extras are copied into the top level of resultJson next to tag,
                // category, ad id and extra value, unless wrapExtraJson asks for them to be sent
                // as one string.
                if (v3) {
                    tagValue = action;
                    resultJson = new JSONObject();

                    if (wrapExtraJson) {
                        resultJson.put(WRAPPED_EXTRA_KEY, extraJson.toString());
                    } else {
                        Iterator<String> iterator = extraJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            resultJson.put(key, extraJson.get(key));
                        }
                    }

                    resultJson.put(decrypt_string.decrypt(new int[]{59516,31,29,8,25,27,19,14,5}), tag);
                    resultJson.put(decrypt_string.decrypt(new int[]{24273,165,176,182}), category);
                    resultJson.put(decrypt_string.decrypt(new int[]{61545,31,8,5,28,12}), adId);
                    resultJson.put(decrypt_string.decrypt(new int[]{39603,214,203,199,236,197,210,223,198,214}), extraValue);

                    if (!TextUtils.isEmpty(referer)) {
                        resultJson.put(REFERER_KEY, referer);
                    }

                    // When mergeJson is set, resultJson is replaced by JsonMerger's combination of
                    // it with the fields above.
                    if (mergeJson != null) {
                        resultJson = JsonMerger.merge(new JSONObject[]{mergeJson, resultJson});
                    }

                    // In wrapped mode logExtra is added only when it is non-empty and not already
                    // present after merging, and then the wrap flag marks the payload.
                    if (wrapExtraJson) {
                        if (!resultJson.has(LOG_EXTRA_KEY) && !TextUtils.isEmpty(logExtra)) {
                            resultJson.put(LOG_EXTRA_KEY, logExtra);
                        }

                        resultJson.put(WRAP_FLAG_KEY, WRAP_FLAG_VALUE);
                    }
                }

                // The outer payload either carries the extras as a JSON string under
                // WRAPPED_EXTRA_KEY, with the same log-extra and flag rules, or nests the extras
                // object under a fixed key.
                if (wrapExtraJson) {
                    jsonObject.put(WRAPPED_EXTRA_KEY, extraJson.toString());

                    if (!jsonObject.has(LOG_EXTRA_KEY) && !TextUtils.isEmpty(logExtra)) {
                        jsonObject.put(LOG_EXTRA_KEY, logExtra);
                    }

                    jsonObject.put(WRAP_FLAG_KEY, WRAP_FLAG_VALUE);
                } else {
                    jsonObject.put(decrypt_string.decrypt(new int[]{17067,206,211,223,217,202}), extraJson);
                }

                if (!TextUtils.isEmpty(referer)) {
                    jsonObject.putOpt(REFERER_KEY, referer);
                }

                // The builder's extraJson is replaced here, so the event's extraJson is this outer
                // object rather than what setExtraJson supplied.
                if (mergeJson != null) {
                    extraJson = JsonMerger.merge(new JSONObject[]{mergeJson, jsonObject});
                } else {
                    extraJson = jsonObject;
                }
            } catch (Exception e) {
                DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{15982,42,1,25,0,2,1,15,10,43,24,11,0,26,35,1,10,11,2,78,12,27,7,2,10}));
            }

            return new DownloadEvent(this);
        }

    }

}
