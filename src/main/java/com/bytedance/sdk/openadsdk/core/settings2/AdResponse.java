/*
 * Models one ad entry of a response: two flags, several texts, a landing page, an image array, a
 * numeric type, and nested media and size objects. parse builds it from JSON, reading every key
 * through decrypt_string except extra_info. toJson writes the fields back out under decoded keys.
 * The nested AdSize and AdMedia classes follow the same parse and toJson pattern. Their parse
 * returns null for a null object, so the price and size fields may be null.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    private String name;

    private boolean enabled;

    private boolean valid;

    private String label;

    private String subtitle;

    private String landingPage;

    private JSONArray images;

    private int type;

    private AdMedia price;

    private AdSize size;

    private String extraInfo;


    /**
     * Returns null only for a null object. Absent keys fall back to the org.json defaults: strings
     * become empty, booleans false, type 0 and the image array null.
     */
    public static AdResponse parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AdResponse response = new AdResponse();
        response.name = jsonObject.optString(decrypt_string.decrypt(new int[]{0x62e0, 0x90, 0x92, 0x8f, 0x8d, 0x8f, 0x94, 0x89, 0x8f, 0x8e, 0xbf, 0x89, 0x84}));
        response.enabled = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{0xfd6d, 0x4, 0x1e, 0x32, 0x1e, 0x4, 0x1, 0x8, 0x3, 0x19, 0x32, 0xc, 0x18, 0x19, 0x5}), false);
        response.valid = jsonObject.optBoolean(decrypt_string.decrypt(
            new int[]{0x4c1c, 0x79, 0x72, 0x7d, 0x7e, 0x70, 0x79, 0x43, 0x6c, 0x70, 0x7d, 0x65, 0x7d, 0x7e, 0x70, 0x79, 0x43, 0x7d, 0x69, 0x68, 0x74}
        ), false);
        response.label = jsonObject.optString(decrypt_string.decrypt(new int[]{0x5ffc, 0x9d, 0x8b, 0x99, 0x91, 0x99, 0xa3, 0x9d, 0x9b, 0x8e, 0x99, 0x99, 0x91, 0x99, 0x92, 0x88, 0x8f}));
        response.subtitle = jsonObject.optString(decrypt_string.decrypt(new int[]{0x96b2, 0xd3, 0xc5, 0xd7, 0xdf, 0xd7, 0xed, 0xc2, 0xc0, 0xdb, 0xc4, 0xd3, 0xd1, 0xcb}));
        response.landingPage = jsonObject.optString(decrypt_string.decrypt(
            new int[]{0x4c92, 0xfe, 0xfb, 0xe4, 0xf7, 0xcd, 0xf1, 0xe1, 0xf8, 0xcd, 0xfe, 0xfb, 0xf0, 0xe0, 0xf3, 0xcd, 0xe2, 0xf3, 0xe0, 0xf3, 0xff}
        ));
        response.images = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{0x1422, 0x56, 0x43, 0x51, 0x49, 0x51}));
        response.type = jsonObject.optInt(decrypt_string.decrypt(new int[]{0x6f32, 0x5e, 0x5b, 0x44, 0x57, 0x6d, 0x42, 0x5e, 0x53, 0x4b, 0x53, 0x50, 0x5e, 0x57}));
        // Null when the nested object is absent, and the same holds for size below.
        response.price = AdMedia.parse(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{0x8cfa, 0x8a, 0x88, 0x95, 0x9e, 0x8f, 0x99, 0x8e})));
        // Unlike the other strings this one passes null as the fallback, so an absent key stays
        // null instead of becoming empty.
        response.extraInfo = jsonObject.optString("extra_info", null);
        response.size = AdSize.parse(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{0x87bf, 0xdc, 0xd0, 0xca, 0xcf, 0xd0, 0xd1})));
        return response;
    }


    /**
     * Null price and size are skipped. Passing a null string or image array to put removes that
     * key, so absent values give absent keys. On a JSONException the error is printed and whatever
     * was put so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{0x80fb, 0x8b, 0x89, 0x94, 0x96, 0x94, 0x8f, 0x92, 0x94, 0x95, 0xa4, 0x92, 0x9f}), name);
            jsonObject.put(decrypt_string.decrypt(new int[]{0x3ffa, 0x93, 0x89, 0xa5, 0x89, 0x93, 0x96, 0x9f, 0x94, 0x8e, 0xa5, 0x9b, 0x8f, 0x8e, 0x92}), enabled);
            jsonObject.put(decrypt_string.decrypt(
                new int[]{0x5f8, 0x9d, 0x96, 0x99, 0x9a, 0x94, 0x9d, 0xa7, 0x88, 0x94, 0x99, 0x81, 0x99, 0x9a, 0x94, 0x9d, 0xa7, 0x99, 0x8d, 0x8c, 0x90}
            ), valid);
            jsonObject.put(decrypt_string.decrypt(new int[]{0xdcec, 0x8d, 0x9b, 0x89, 0x81, 0x89, 0xb3, 0x8d, 0x8b, 0x9e, 0x89, 0x89, 0x81, 0x89, 0x82, 0x98, 0x9f}), label);
            jsonObject.put(decrypt_string.decrypt(new int[]{0x4e90, 0xf1, 0xe7, 0xf5, 0xfd, 0xf5, 0xcf, 0xe0, 0xe2, 0xf9, 0xe6, 0xf1, 0xf3, 0xe9}), subtitle);

            jsonObject.put(decrypt_string.decrypt(
                new int[]{0xae52, 0x3e, 0x3b, 0x24, 0x37, 0xd, 0x31, 0x21, 0x38, 0xd, 0x3e, 0x3b, 0x30, 0x20, 0x33, 0xd, 0x22, 0x33, 0x20, 0x33, 0x3f}
            ), landingPage);
            jsonObject.put(decrypt_string.decrypt(new int[]{0x635e, 0x2a, 0x3f, 0x2d, 0x35, 0x2d}), images);
            jsonObject.put(decrypt_string.decrypt(new int[]{0xdd1c, 0x70, 0x75, 0x6a, 0x79, 0x43, 0x6c, 0x70, 0x7d, 0x65, 0x7d, 0x7e, 0x70, 0x79}), type);
            if (price != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{0x84b6, 0xc6, 0xc4, 0xd9, 0xd2, 0xc3, 0xd5, 0xc2}), price.toJson());
            }
            if (size != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{0x8d84, 0xe7, 0xeb, 0xf1, 0xf4, 0xeb, 0xea}), size.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isValid() {
        return valid;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLandingPage() {
        return landingPage;
    }

    /** The response's extra info that a live room is handed (plain key {@code extra_info}); null when none. */
    public String getExtraInfo() {
        return extraInfo;
    }

    public JSONArray getImages() {
        return images;
    }

    /**
     * True only when type equals 2 and the valid flag parsed true; any other type, or valid false,
     * gives false.
     */
    public boolean isRewardedVideo() {
        return type == 2 && valid;
    }

    public AdSize getSizeInfo() {
        return size;
    }

    public AdMedia getPrice() {
        return price;
    }

    /**
     * Width and height read from a nested object; absent keys read as 0.
     */
    public static class AdSize {
        int width;
        int height;

        public static AdSize parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            AdSize sizeInfo = new AdSize();
            sizeInfo.width = jsonObject.optInt(decrypt_string.decrypt(new int[]{0xfb19, 0x78, 0x74, 0x76, 0x6c, 0x77, 0x6d}));
            sizeInfo.height = jsonObject.optInt(decrypt_string.decrypt(new int[]{0x76f9, 0x8d, 0x91, 0x8b, 0x9c, 0x8a, 0x91, 0x96, 0x95, 0x9d}));
            return sizeInfo;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{0xf7c, 0x1d, 0x11, 0x13, 0x9, 0x12, 0x8}), width);
                jsonObject.put(decrypt_string.decrypt(new int[]{0xb21c, 0x68, 0x74, 0x6e, 0x79, 0x6f, 0x74, 0x73, 0x70, 0x78}), height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * Holds url, cover, score and rating for the ad; the enclosing class keeps it in its price
     * field.
     */
    public static class AdMedia {
        String url;
        String cover;
        double rating;
        double score;

        public static AdMedia parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            AdMedia media = new AdMedia();
            media.url = jsonObject.optString(decrypt_string.decrypt(new int[]{0x75ce, 0xba, 0xa7, 0xba, 0xa2, 0xab}));
            media.cover = jsonObject.optString(decrypt_string.decrypt(new int[]{0x30cf, 0xa6, 0xa2, 0xae, 0xa8, 0xaa}));
            // optDouble returns NaN for an absent or non-numeric key, so score and rating may be
            // NaN.
            media.score = jsonObject.optDouble(decrypt_string.decrypt(new int[]{0x6e2e, 0x5e, 0x5c, 0x47, 0x4d, 0x4b}));
            media.rating = jsonObject.optDouble(decrypt_string.decrypt(new int[]{0x83c2, 0xad, 0xb0, 0xab, 0xa5, 0xab, 0xac, 0x9d, 0xb2, 0xb0, 0xab, 0xa1, 0xa7}));
            return media;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public double getRating() {
            return rating;
        }

        public double getScore() {
            return score;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{0x4e39, 0x4d, 0x50, 0x4d, 0x55, 0x5c}), url);
                jsonObject.put(decrypt_string.decrypt(new int[]{0xa03c, 0x55, 0x51, 0x5d, 0x5b, 0x59}), cover);
                // put rejects NaN and infinite doubles. A NaN score therefore throws here and the
                // returned object keeps only url and cover; a NaN rating drops just the rating
                // entry.
                jsonObject.put(decrypt_string.decrypt(new int[]{0xa3af, 0xdf, 0xdd, 0xc6, 0xcc, 0xca}), score);
                jsonObject.put(decrypt_string.decrypt(new int[]{0xa23e, 0x51, 0x4c, 0x57, 0x59, 0x57, 0x50, 0x61, 0x4e, 0x4c, 0x57, 0x5d, 0x5b}), rating);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }
}
