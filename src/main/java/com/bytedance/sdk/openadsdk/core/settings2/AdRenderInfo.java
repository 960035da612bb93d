/*
 * Reads an ad's render info from an object nested under one key of the ad JSON and writes it back
 * with saveTo. The info covers a type, title, description, url, deep link and element list, plus
 * the slot, user and dialog switches of a retry ad. The static helpers fetch the info through
 * AdModel.getRenderInfo and decide whether a url can be opened, whether it opens directly, and
 * what title text to show. They return null, false or an empty list when the model or its info is
 * missing.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRenderInfo {

    /**
     * Type 0 is none of the modes accepted by isAvailable, so an ad without the nested object is
     * never available.
     */
    private int type = 0;
    /**
     * Title and description start as fixed text, and the constructor keeps that text as the
     * fallback when their keys are missing.
     */
    private String title = decrypt_string.decrypt(new int[]{61179, 114550, 104944, 106747, 106705, 93516, 113965});
    private String description = decrypt_string.decrypt(new int[]{14507, 89695, 90545, 90621, 92698});
    private String url;
    private String deepLink;
    /**
     * Starts as an empty list so getItems never returns null, even when the JSON has no element
     * array.
     */
    private ArrayList<AdElement> items = new ArrayList<>();
    /** The retry ad's slot and rewarded user, and the retry dialog's switches; plain keys. */
    static final String KEY_SLOT_ID = "slot_id";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_SHOW_CONFIRM = "show_confirm";
    static final String KEY_FETCH_REWARD_INFO = "fetch_reward_info";
    private String slotId;
    private String userId;
    private boolean showConfirm;
    private boolean fetchRewardInfo;

    public AdRenderInfo(JSONObject json) {

        if (json == null) {
            return;
        }

        JSONObject jsonObject = json.optJSONObject(decrypt_string.decrypt(new int[]{22232, 168, 180, 185, 161, 135, 185, 191, 185, 177, 182}));
        // With no nested object every field keeps its default, including the fixed title and
        // description.
        if (jsonObject == null) {
            return;
        }

        type = jsonObject.optInt(decrypt_string.decrypt(new int[]{58123, 106, 108, 106, 98, 101, 84, 127, 114, 123, 110}), 0);
        title = jsonObject.optString(decrypt_string.decrypt(new int[]{2055, 98, 105, 115, 117, 102, 105, 100, 98, 88, 119, 117, 98, 97, 110, 127}), title);
        description = jsonObject.optString(decrypt_string.decrypt(new int[]{13935, 10, 1, 27, 29, 14, 1, 12, 10, 48, 28, 26, 9, 9, 6, 23}), description);
        // url and deepLink become empty strings when their keys are missing. slotId and userId
        // below stay null instead, because null is the fallback passed to optString.
        url = jsonObject.optString(decrypt_string.decrypt(new int[]{41798, 54, 52, 35, 25, 53, 35, 53, 53, 47, 41, 40, 53}));
        deepLink = jsonObject.optString(decrypt_string.decrypt(new int[]{43858, 34, 62, 51, 43, 13, 51, 53, 51, 59, 60, 13, 32, 59, 38}));
        slotId = jsonObject.optString(KEY_SLOT_ID, null);
        userId = jsonObject.optString(KEY_USER_ID, null);
        showConfirm = jsonObject.optBoolean(KEY_SHOW_CONFIRM);
        fetchRewardInfo = jsonObject.optBoolean(KEY_FETCH_REWARD_INFO);
        JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{9864, 233, 239, 233, 225, 230, 215, 236, 225, 233, 228, 231, 239, 215, 235, 231, 230, 238, 225, 239}));
        if (jsonArray != null) {
            // A new list replaces the default. Entries that are not JSON objects are skipped, so a
            // mixed array gives fewer elements than its length.
            items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    items.add(new AdElement(object));
                }
            }
        }
    }

    public void saveTo(JSONObject json) {
        // Each value is written in its own try block, so one failing put does not keep the later
        // values out.
        JSONObject jsonObject = new JSONObject();
        // Write Type
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{46766, 207, 201, 207, 199, 192, 241, 218, 215, 222, 203}), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Write Title
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{35258, 223, 212, 206, 200, 219, 212, 217, 223, 229, 202, 200, 223, 220, 211, 194}), title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Write Description
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{4982, 19, 24, 2, 4, 23, 24, 21, 19, 41, 5, 3, 16, 16, 31, 14}), description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Write URL
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17699, 83, 81, 70, 124, 80, 70, 80, 80, 74, 76, 77, 80}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Write DeepLink
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{14069, 133, 153, 148, 140, 170, 148, 146, 148, 156, 155, 170, 135, 156, 129}), deepLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // putOpt skips null values, so a slot or user id that was missing on read is also
            // missing in the written JSON rather than stored as null.
            jsonObject.putOpt(KEY_SLOT_ID, slotId);
            jsonObject.putOpt(KEY_USER_ID, userId);
            jsonObject.put(KEY_SHOW_CONFIRM, showConfirm);
            jsonObject.put(KEY_FETCH_REWARD_INFO, fetchRewardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Write Items
        try {
            JSONArray jsonArray = new JSONArray();
            // A missing or empty item list still writes an empty array.
            if (items != null && items.size() != 0) {
                for (AdElement item : items) {
                    jsonArray.put(item.getJson());
                }
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{49879, 182, 176, 182, 190, 185, 136, 179, 190, 182, 187, 184, 176, 136, 180, 184, 185, 177, 190, 176}), jsonArray);
        } catch (JSONException e) {
            // Unlike the other writes, a failure here is rethrown as an unchecked exception, and
            // the caller's JSON is then left without the nested object.
            throw new RuntimeException(e);
        }

        try {
            // The built object replaces whatever the caller's json held under this key.
            json.put(decrypt_string.decrypt(new int[]{15962, 42, 54, 59, 35, 5, 59, 61, 59, 51, 52}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAvailable(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        if (info == null) {
            return false;
        }
        // A url from PlacementConfig takes precedence: when one exists, this info is never
        // available, whatever its own type.
        if (PlacementConfig.hasUrl(adModel)) {
            return false;
        }
        // Types 1, 2 and 3 count only with a non-empty url. Type 0, or an empty url (the value
        // when the key is missing), does not.
        return (info.type == 1 || info.type == 2 || info.type == 3) && !TextUtils.isEmpty(info.url);
    }

    public static boolean isDirectOpen(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        if (info == null) {
            return false;
        }
        // Type 2 can be available but never opens directly. For example, type 2 with a url gives
        // isAvailable true and isDirectOpen false, while type 1 gives true for both.
        return (info.type == 1 || info.type == 3) && isAvailable(adModel);
    }

    public static String getUrl(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        if (info == null) {
            return null;
        }
        return info.url;
    }

    public static String getDeepLink(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        if (info == null) {
            return null;
        }
        return info.deepLink;
    }

    public static String appendSuffix(String suffix) {
        return suffix + decrypt_string.decrypt(new int[]{63477, 148, 146, 148, 156, 155});
    }

    public static String appendTail(String tail) {
        return tail + decrypt_string.decrypt(new int[]{57389, 78, 88, 94, 89, 66, 64, 114, 76, 74, 76, 68, 67});
    }

    public static String buildTitle(AdModel adModel, String appName, String tail) {
        AdRenderInfo info = getInfoFrom(adModel);
        // Without render info the title is fixed text. It is one whole message when both inputs
        // are empty; otherwise it is a fixed prefix followed by tail, then appName.
        if (info == null) {
            if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(tail)) {
                return decrypt_string.decrypt(new int[]{56960, 102157, 108939, 102528, 102570, 89399, 101718, 112756, 100250, 100310, 101425});
            } else {
                return decrypt_string.decrypt(new int[]{57870, 111491, 103685, 109582, 109604, 90553, 111064}) + tail + appName;
            }
        } else {
            StringBuilder builder = new StringBuilder();
            // An empty title falls back to the same fixed prefix used when there is no info.
            String title = !TextUtils.isEmpty(info.title) ? info.title : decrypt_string.decrypt(new int[]{57870, 111491, 103685, 109582, 109604, 90553, 111064});
            builder.append(title);
            // If either input is non-empty, both are appended, tail first. Only when both are
            // empty does the description, or its fixed fallback, follow the title.
            if (!TextUtils.isEmpty(appName) || !TextUtils.isEmpty(tail)) {
                builder.append(tail);
                builder.append(appName);
            } else {
                String desc = TextUtils.isEmpty(info.description) ? decrypt_string.decrypt(new int[]{48953, 121293, 124451, 124527, 126344}) : info.description;
                builder.append(desc);
            }
            return builder.toString();
        }
    }

    public static ArrayList<AdElement> getItems(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        if (info != null) {
            // Returns the info's own list, so changes made by the caller show up in later calls
            // and in saveTo. Only the no-info case gets a new empty list.
            return info.items;
        }
        return new ArrayList<>();
    }

    /** The slot a retry ad is loaded for; null when the ad names none. */
    public static String getSlotId(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        return info == null ? null : info.slotId;
    }

    /** The rewarded user sent with the retry ad's load. */
    public static String getUserId(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        return info == null ? null : info.userId;
    }

    /** Whether the ad allows the retry's confirm dialog. */
    public static boolean canShowConfirm(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        return info != null && info.showConfirm;
    }

    /** Whether the ad asks for the reward info of a retry. */
    public static boolean canFetchRewardInfo(AdModel adModel) {
        AdRenderInfo info = getInfoFrom(adModel);
        return info != null && info.fetchRewardInfo;
    }

    /** The host's reward listener is registered under the ad's params text itself. */
    public static String getListenerId(String adParams) {
        return adParams;
    }

    /**
     * Acts as the null guard for every static helper. A non-null model can still return null info.
     */
    private static AdRenderInfo getInfoFrom(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getRenderInfo();
    }
}
