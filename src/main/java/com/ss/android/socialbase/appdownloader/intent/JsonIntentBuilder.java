/*
 * Builds an Intent from a JSON description and puts the downloaded file path (filePath from
 * BaseIntentLauncher) wherever the JSON asks for it. buildIntent reads the action, category,
 * flags, extra-key and data-format fields, fills a new Intent from them, then hands the extras and
 * types objects to applyExtras. applyExtras walks the extras, and putTypedExtra picks a getter
 * from the type name given for each key. A missing or empty action makes buildIntent return null.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends BaseIntentLauncher {

    /**
     * The JSON description, set once in the constructor and read again on every buildIntent call.
     */
    private final JSONObject json;

    public JsonIntentBuilder(Context context, DownloadSettings downloadSettings, String filePath, JSONObject json) {
        super(context, downloadSettings, filePath);
        this.json = json;
    }

    @Override
    public Intent buildIntent() {
        String action = json.optString(decrypt_string.decrypt(new int[]{63425, 160, 162, 181, 168, 174, 175}));
        String category = json.optString(decrypt_string.decrypt(new int[]{19234, 65, 67, 86, 71, 69, 77, 80, 91}));
        // When the flags key is missing or not numeric, this fixed default is used; setFlags below
        // replaces the Intent's flags rather than adding to them.
        int flags = json.optInt(decrypt_string.decrypt(new int[]{52168, 174, 164, 169, 175, 187}), 1342210048);
        String extraKey = json.optString(decrypt_string.decrypt(new int[]{17813, 229, 244, 225, 253, 202, 240, 237, 225, 231, 244, 202, 254, 240, 236}));
        String dataFormat = json.optString(decrypt_string.decrypt(new int[]{55812, 116, 101, 112, 108, 91, 96, 101, 112, 101, 91, 111, 97, 125}));

        JSONObject extras = json.optJSONObject(decrypt_string.decrypt(new int[]{17667, 102, 123, 119, 113, 98}));
        JSONObject types = json.optJSONObject(decrypt_string.decrypt(new int[]{6774, 19, 14, 2, 4, 23, 41, 2, 15, 6, 19}));

        // All fields are read before this check, but nothing is built until an action is known, so
        // a null return has no side effects.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(dataFormat)) {
            try {
                intent.setData(Uri.parse(String.format(dataFormat, filePath)));
            } catch (Throwable ignore) {
            }
        }
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(extraKey)) {
            // The extra under this key holds the raw file path, not a URI.
            intent.putExtra(extraKey, filePath);
        }
        applyExtras(intent, extras, types);
        return intent;
    }

    private static void applyExtras(Intent intent, JSONObject extras, JSONObject types) {
        // Extras are applied all-or-nothing: both objects must exist and have the same number of
        // keys, so one extra without a type entry drops every extra.
        if (extras == null || types == null || extras.length() != types.length() || intent == null) {
            return;
        }
        Iterator<String> keys = extras.keys();
        if (keys == null) {
            return;
        }
        while (keys.hasNext()) {
            String key = keys.next();
            // optString returns "" for a key absent from types, and "" matches no type name, so
            // putTypedExtra skips that extra.
            String type = types.optString(key);
            if (type != null) {
                putTypedExtra(extras, key, type, intent);
            }
        }
    }

    private static void putTypedExtra(JSONObject extras, String key, String type, Intent intent) {
        // Resolves the type name to an index, then puts the value read with the matching getter
        int typeIndex = -1;
        // The hash only narrows the choice; the equals call in each case confirms it, so a
        // different string with the same hash leaves typeIndex at -1 and nothing is put.
        switch (type.hashCode()) {
            case -1325958191:
                if (type.equals(decrypt_string.decrypt(new int[]{61188, 96, 107, 113, 102, 104, 97}))) {
                    typeIndex = 0;
                }
                break;
            case -891985903:
                if (type.equals(decrypt_string.decrypt(new int[]{1555, 96, 103, 97, 122, 125, 116}))) {
                    typeIndex = 1;
                }
                break;
            case 104431:
                if (type.equals(decrypt_string.decrypt(new int[]{32812, 69, 66, 88}))) {
                    typeIndex = 2;
                }
                break;
            case 3327612:
                if (type.equals(decrypt_string.decrypt(new int[]{24386, 46, 45, 44, 37}))) {
                    typeIndex = 3;
                }
                break;
            case 64711720:
                if (type.equals(decrypt_string.decrypt(new int[]{62593, 227, 238, 238, 237, 228, 224, 239}))) {
                    typeIndex = 4;
                }
                break;
            default:
                break;
        }
        // Each index reads the value with the matching opt getter, so a value that cannot be
        // coerced still goes in as that getter's default (NaN, "", 0, 0L or false) rather than
        // failing.
        switch (typeIndex) {
            case 0:
                intent.putExtra(key, extras.optDouble(key));
                break;
            case 1:
                intent.putExtra(key, extras.optString(key));
                break;
            case 2:
                intent.putExtra(key, extras.optInt(key));
                break;
            case 3:
                intent.putExtra(key, extras.optLong(key));
                break;
            case 4:
                intent.putExtra(key, extras.optBoolean(key));
                break;
            default:
                break;
        }
    }
}
