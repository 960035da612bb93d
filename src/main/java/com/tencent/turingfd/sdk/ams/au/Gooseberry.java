package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

/**
 * The SDK's stored values (the last token, request history, counters and records), in the app's
 * private preferences. A write with sync set is committed before it returns.
 */
public class Gooseberry {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Bilberry.NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when there is none. */
    public static String readValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void writeAll(Context context, Map<String, String> values) {
        new Gooseberry().writeMap(context, values, true);
    }

    public void writeMap(Context context, Map<String, String> values, boolean sync) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void writeValue(Context context, String key, String value, boolean sync) {
        writeMap(context, Map.of(key, value), sync);
    }

    /** A diagnostic record of the last request; it is overwritten by the next one. */
    public void writeRecord(Context context, String key, String value) {
        writeValue(context, key, value, false);
    }

    /** The stored number, or 0 when there is none or it is not a number. */
    public long readLong(Context context, String key) {
        try {
            return Long.parseLong(readValue(context, key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public void saveCheckTime(Context context, long time) {
        writeValue(context, decrypt_string.decrypt(new int[]{24917, 108, 101, 103}), String.valueOf(time), true);
    }

    public void saveUidState(Context context, long state) {
        writeValue(context, decrypt_string.decrypt(new int[]{6813, 168, 173, 175}), String.valueOf(state), true);
    }

    public void saveFailureCount(Context context, long count) {
        writeValue(context, decrypt_string.decrypt(new int[]{36951, 99, 103, 102}), String.valueOf(count), true);
    }

    /** The token that parseResponse stored, with code 0; its token is empty when none was stored. */
    public Dew loadDew(Context context) {
        Dew.Builder builder = new Dew.Builder(0);
        builder.token = valueOrEmpty(context, decrypt_string.decrypt(new int[]{59878, 215, 214, 215}));
        builder.expireTime = readLong(context, decrypt_string.decrypt(new int[]{41228, 61, 60, 62}));
        builder.tag = valueOrEmpty(context, decrypt_string.decrypt(new int[]{25143, 6, 7, 3}));
        builder.detail = valueOrEmpty(context, decrypt_string.decrypt(new int[]{909, 188, 189, 184}));
        builder.extra = valueOrEmpty(context, decrypt_string.decrypt(new int[]{48934, 23, 22, 16}));
        builder.payload = valueOrEmpty(context, decrypt_string.decrypt(new int[]{17916, 205, 205, 204}));
        return new Dew(builder);
    }

    private static String valueOrEmpty(Context context, String key) {
        String value = readValue(context, key);
        return value == null ? Dew.EMPTY : value;
    }

    /** The request times that collectAndReport stored, oldest first, at most capacity of them. */
    public Gemini loadHistory(Context context, int capacity) {
        Gemini history = new Gemini(capacity);
        String value = readValue(context, decrypt_string.decrypt(new int[]{8741, 17, 21, 23}));
        if (!TextUtils.isEmpty(value)) {
            for (String time : value.split(decrypt_string.decrypt(new int[]{32265, 86}))) {
                try {
                    history.add(Long.parseLong(time));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return history;
    }
}
