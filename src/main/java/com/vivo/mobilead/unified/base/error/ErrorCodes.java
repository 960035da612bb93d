/*
 * Maps integer error codes to readable messages and builds compound codes by putting a decoded
 * digit prefix in front of an error. Each parse method joins the prefix from
 * decrypt_string.decrypt to the decimal text of the error and parses the result back to an int. If
 * parsing fails, for example when the joined text overflows int, the input comes back unchanged.
 * The message table is a static SparseArray that is filled the first time either lookup method
 * runs, so callers need no setup call.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;

public class ErrorCodes {

    /**
     * Shared by all callers and filled once by initMessages. An empty table is the only sign that
     * filling has not happened yet.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * The code is built by joining strings, not by arithmetic: the prefix digits come first and
     * the error's digits follow. A negative error puts a minus sign in the middle of the text, so
     * parseInt throws and the input is returned as given.
     */
    public static int parseFirstCode(int error) {
        String prefix = decrypt_string.decrypt(new int[]{35909, 115, 117});
        try {
            return Integer.parseInt(prefix + error);
        } catch (Exception exception) {
            return error;
        }
    }

    /**
     * Uses the same join-and-parse scheme as parseFirstCode with its own prefix. Any parse
     * failure, including int overflow from a long error, returns the error unchanged.
     */
    public static int parseSecondCode(int error) {
        String prefix = decrypt_string.decrypt(new int[]{20635, 172, 171});
        try {
            return Integer.parseInt(prefix + error);
        } catch (Exception exception) {
            return error;
        }
    }

    public static int parseThirdCode(int error) {
        String prefix = decrypt_string.decrypt(new int[]{35921, 100, 97});
        try {
            return Integer.parseInt(prefix + error);
        } catch (Exception exception) {
            return error;
        }
    }

    public static int parseFourthCode(int error) {
        String prefix = decrypt_string.decrypt(new int[]{55576, 44, 40, 41});
        try {
            return Integer.parseInt(prefix + error);
        } catch (Exception exception) {
            return error;
        }
    }

    /**
     * This prefix has more digits than the others, so a shorter error already makes the joined
     * text too long for int, and the error is then returned unchanged.
     */
    public static int parseFifthCode(int error) {
        String prefix = decrypt_string.decrypt(new int[]{1681, 165, 161, 163, 163});
        try {
            return Integer.parseInt(prefix + error);
        } catch (Exception exception) {
            return error;
        }
    }

    /**
     * Returns the stored text for code. When the code has no entry or maps to empty text, a fixed
     * decoded fallback message is returned instead.
     */
    public static String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            msg = decrypt_string.decrypt(new int[]{43360, 116161, 118377, 128799, 130346, 117776, 117262, 87660,
                    128922, 74446, 119661, 130414, 80045, 74421});
        }
        return msg;
    }

    /**
     * Works like getMessage, but the caller chooses the fallback. A null or empty defaultValue is
     * returned as it is.
     */
    public static String getMessageOrDefault(int errCode, String defaultValue) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(errCode);
        if (TextUtils.isEmpty(msg)) {
            msg = defaultValue;
        }
        return msg;
    }

    /**
     * Registers codes 2, 4 and 5 and the series from 20001 to 20007 without 20004, so 20004
     * resolves to the fallback. The lookup methods call this only while the table is empty.
     */
    private static void initMessages() {
        messages.put(2, decrypt_string.decrypt(new int[]{48023, 77920, 119639, 121970, 128412, 124392, 126941, 128218,
                254, 243, 122296, 126897, 123087, 126143}));
        messages.put(4, decrypt_string.decrypt(new int[]{38423, 116840, 115293, 73184, 129621, 128007, 115848, 92443,
                121169, 116216, 71402, 127991, 116840, 115293, 118396, 116562, 92443, 116973, 73145, 118541, 115744,
                116727, 130358}));
        messages.put(5, decrypt_string.decrypt(new int[]{53135, 102896, 105413, 83064, 107469, 106101, 113727, 102541,
                102839, 77955, 102773, 82977, 89666, 83034, 106095, 90050}));
        messages.put(20001, decrypt_string.decrypt(new int[]{62599, 110101, 113620, 238, 227, 102759, 102863}));
        messages.put(20002, decrypt_string.decrypt(new int[]{63305, 110043, 112666, 107596, 107332, 107461, 105377,
                108229, 107596, 107332, 112964, 112969, 95933}));
        messages.put(20003, decrypt_string.decrypt(new int[]{38027, 117492, 114881, 121798, 226, 239, 114695, 117492,
                114881, 125168, 115456, 121478, 116658, 67014}));
        messages.put(20005, decrypt_string.decrypt(new int[]{17362, 116844, 72405, 69712, 71316, 69087, 75517, 73939,
                113886, 116773, 76562, 74807, 74137, 74984, 69712, 71316}));
        messages.put(20006, decrypt_string.decrypt(new int[]{48527, 79480, 119245, 78408, 124053, 82563, 79480, 76767,
                126905, 120384, 124070, 117515, 79480, 119245, 76864}));
        messages.put(20007, decrypt_string.decrypt(new int[]{46027, 79932, 121611, 119854, 120292, 124909, 120002,
                77948, 122909, 162, 166, 174, 162, 119944, 75163, 85191, 122730, 120002, 121007, 119944, 75163, 85191,
                120363, 122654, 77948, 122909, 126388, 124801}));
    }
}
