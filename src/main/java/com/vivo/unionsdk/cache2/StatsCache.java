/*
 * Collects values reported under selected keys into one shared BoundedQueue and sends its contents
 * as a report when a reset method is called with report set. Three key lists are loaded from
 * ConfigPrefs, each stored as one delimited string with a built-in default. recordValue queues a
 * value whose key appears in any of these lists. The load and init methods also re-read the shared
 * enabled flag. initQueue must run before anything is queued: while valueQueue is null, recorded
 * values are dropped and reportValues returns early. The daily report limit is kept in a
 * ReportState that is saved back to ConfigPrefs.
 */
package com.vivo.unionsdk.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class StatsCache {
    /**
     * All three lists are CopyOnWriteArrayList, so recordValue can iterate them on one thread
     * while another thread clears and refills them.
     */
    private final static List<String> primaryKeys = new CopyOnWriteArrayList<>();
    private final static List<String> secondaryKeys = new CopyOnWriteArrayList<>();
    private final static List<String> allowedKeys = new CopyOnWriteArrayList<>();
    /**
     * Null until initQueue runs; a later initQueue call replaces it and discards whatever was
     * queued.
     */
    private static BoundedQueue<String> valueQueue = null;
    /**
     * In-memory copy of the persisted report window, loaded lazily on the first report and then
     * reused.
     */
    private static ReportState reportState;
    /**
     * Starts true, so recordValue accepts values before any refresh; it turns false when a refresh
     * reads false or when recordValue throws.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Returns true only when the stored string parses as true (Boolean.parseBoolean, ignoring
     * case) and the device check in Helpers returns false; any exception gives false.
     */
    private static boolean readEnabledFlag(Context context) {
        try {
            String enabledKey = decrypt_string.decrypt(new int[]{
                    13276, 176, 179, 187, 137, 172, 176, 179,
                    189, 184, 143, 171, 181, 168, 191, 180});
            String enabledValue = decrypt_string.decrypt(new int[]{
                    44783, 155, 157, 154, 138});
            // The second argument is the value used when the key has never been stored.
            String value = ConfigPrefs.get(context).getString(enabledKey, enabledValue);
            return Boolean.parseBoolean(value) && !Helpers.isVivoMobile();
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static void refreshEnabled(Context context) {
        enabled.set(readEnabledFlag(context));
    }

    /**
     * Replaces the allowed keys with the stored or default string split on a regex separator; a
     * value holding three entries joined by that separator yields three keys.
     */
    private static void loadAllowedKeys(Context context) {
        // Clearing first makes a reload replace the list instead of appending; between clear and
        // addAll, recordValue briefly sees no allowed keys.
        allowedKeys.clear();
        String allowed = decrypt_string.decrypt(new int[]{
                16585, 170, 166, 164, 164, 166, 167, 133, 166, 174, 157, 168, 174, 186});
        String allowedKeysValue = decrypt_string.decrypt(new int[]{
                14868, 65, 122, 125, 123, 122, 85, 119, 96, 125, 98, 125, 96, 109, 56, 71,
                112, 127, 93, 122, 125, 96, 89, 117, 122, 117, 115, 113, 102, 56, 87, 120,
                125, 113, 122, 96, 88, 123, 117, 112, 113, 102, 56, 87, 123, 123, 127, 125,
                113, 71, 124, 117, 102, 113, 89, 117, 122, 117, 115, 113, 102, 56, 67, 113,
                118, 89, 117, 122, 117, 115, 113, 102, 56, 65, 122, 125, 123, 122, 89, 117,
                122, 117, 115, 113, 102, 56, 71, 112, 127, 64, 123, 85, 100, 127, 93, 122,
                98, 123, 127, 113, 102});
        String allowedValue = ConfigPrefs.get(context).getString(allowed, allowedKeysValue);
        allowedKeys.addAll(Arrays.asList(allowedValue.split(
                decrypt_string.decrypt(new int[]{693, 153}))));
    }

    /**
     * When the refreshed flag is false, it returns before clearing, so the previous primary keys
     * stay in place. It also fills the allowed keys, but only when that list is empty.
     */
    public static void loadPrimaryKeys(Context context) {
        try {
            refreshEnabled(context);
            if (!enabled.get())
                return;
            primaryKeys.clear();
            String primaryKey = decrypt_string.decrypt(new int[]{
                    10516, 120, 123, 115, 125, 122, 88, 123, 115, 64, 117, 115, 103});
            String defaultPrimaryValue = decrypt_string.decrypt(new int[]{
                    914, 197, 247, 240, 223, 243, 252, 243, 245, 247, 224, 190, 197, 247, 240, 211,
                    241, 230, 251, 228, 251, 230, 235, 190, 196, 251, 228, 253, 211, 241, 241, 253,
                    231, 252, 230, 209, 243, 254, 254, 240, 243, 241, 249, 197, 224, 243, 226});
            String primaryValue = ConfigPrefs.get(context).getString(primaryKey, defaultPrimaryValue);
            primaryKeys.addAll(Arrays.asList(primaryValue.split(
                    decrypt_string.decrypt(new int[]{22605, 97}))));
            // Allowed keys are loaded at most once between resets; a non-empty list is not re-read
            // here.
            if (allowedKeys.size() == 0)
                loadAllowedKeys(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Loads the allowed keys only when recording is enabled, a context is given and the list is
     * still empty.
     */
    public static void initAllowedKeys(Context context) {
        try {
            refreshEnabled(context);
            if (!enabled.get() || context == null)
                return;
            if (allowedKeys.size() == 0)
                loadAllowedKeys(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as loadPrimaryKeys, with the extra context null check, applied to the secondary
     * list.
     */
    public static void loadSecondaryKeys(Context context) {
        try {
            refreshEnabled(context);
            if (!enabled.get() || context == null)
                return;

            secondaryKeys.clear();
            String secondaryKey = decrypt_string.decrypt(new int[]{
                    13834, 122, 107, 115, 70, 101, 109, 94, 107, 109, 121});
            String secondaryValue = decrypt_string.decrypt(new int[]{
                    16199, 16, 34, 37, 10, 38, 41, 38, 32, 34, 53, 107, 16, 34, 37, 6, 36, 51, 46,
                    49, 46, 51, 62, 107, 23, 38, 62, 10, 38, 41, 38, 32, 34, 53, 107, 17, 46, 49,
                    40, 23, 38, 62, 4, 38, 43, 43, 37, 38, 36, 44, 16, 53, 38, 55, 55, 34, 53});
            String secondaryResult = ConfigPrefs.get(context).getString(secondaryKey, secondaryValue);
            secondaryKeys.addAll(Arrays.asList(secondaryResult.split(
                    decrypt_string.decrypt(new int[]{55944, 164}))));
            if (allowedKeys.size() == 0)
                loadAllowedKeys(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Falls back to 200 when the stored value can't be read or isn't an integer; for example, a
     * non-numeric string makes parseInt throw and 200 is kept.
     */
    private static int readQueueSize(Context context) {
        int result = 200;

        try {
            String key = decrypt_string.decrypt(new int[]{
                    21166, 194, 193, 201, 226, 199, 195, 199, 218, 224, 219,
                    195, 204, 203, 220});
            String defaultValue = decrypt_string.decrypt(new int[]{
                    44596, 6, 4, 4});
            String valueString = ConfigPrefs.get(context).getString(key, defaultValue);
            result = Integer.parseInt(valueString);
        } catch (Throwable ignored) {
        }

        return result;
    }

    /**
     * Unlike the load methods, this creates the queue whether or not recording is enabled. Only
     * Exception is caught, not Throwable.
     */
    public static void initQueue(Context context) {
        try {
            refreshEnabled(context);
            valueQueue = new BoundedQueue<>(readQueueSize(context));
            if (allowedKeys.size() == 0)
                loadAllowedKeys(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the secondary and allowed keys but leaves the primary keys. The report of type 2 is
     * sent without checking the enabled flag.
     */
    public static void resetCache(boolean report, Context context) {
        try {
            secondaryKeys.clear();
            allowedKeys.clear();

            // The report runs before the queue is cleared; in the other order it would send an
            // empty queue.
            if (report)
                sendReport(context, 2);

            if (valueQueue != null)
                valueQueue.clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * The queue is cleared only together with a report of type 0; without one, the queued values
     * survive and only the allowed list is emptied.
     */
    public static void resetAllowedKeys(boolean report, Context context) {
        try {
            allowedKeys.clear();
            if (!enabled.get())
                return;

            if (report) {
                sendReport(context, 0);
                if (valueQueue != null)
                    valueQueue.clear();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both lists are cleared before the enabled check, so they are emptied even when recording is
     * off; then a report of type 1 is sent if requested, and the queue is cleared.
     */
    public static void resetPrimaryKeys(boolean report, Context context) {
        try {
            primaryKeys.clear();
            allowedKeys.clear();
            if (!enabled.get())
                return;

            if (report)
                sendReport(context, 1);

            if (valueQueue != null)
                valueQueue.clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues the value only when the secondary list is non-empty and holds the key.
     */
    private static void recordSecondary(String key, String value) {
        if (secondaryKeys.size() == 0)
            return;
        if (!secondaryKeys.contains(key))
            return;

        if (valueQueue != null)
            valueQueue.offer(value);
    }

    /**
     * Persisted report window: timestamp is when the current 24-hour window began and count is the
     * number of reports sent in it.
     */
    private static class ReportState {
        public long timestamp;
        public int count;

        /**
         * Returns null for empty input or when parsing fails or a field is missing; callers treat
         * null as "no window yet".
         */
        public static ReportState fromJson(String json) {
            ReportState state = null;
            if (TextUtils.isEmpty(json))
                return state;

            try {
                state = new ReportState();
                JSONObject jsonObject = new JSONObject(json);
                state.timestamp = jsonObject.getLong(
                        decrypt_string.decrypt(new int[]{
                                63840, 4, 1, 25}));
                state.count = jsonObject.getInt(
                        decrypt_string.decrypt(new int[]{
                                46717, 30, 18, 8, 19, 9}));
            } catch (Exception e) {
                // Discards the partly filled object so a failed parse never yields half-set
                // fields.
                state = null;
            }
            return state;
        }

        /**
         * Serializes the two fields under the same keys fromJson reads; returns null for a null
         * state or when building the JSON fails.
         */
        public static String toJson(ReportState state) {
            String json = null;
            if (state == null)
                return json;

            try {
                JSONObject object = new JSONObject();
                object.put(decrypt_string.decrypt(new int[]{
                        41194, 142, 139, 147}), state.timestamp);
                object.put(decrypt_string.decrypt(new int[]{
                        53293, 78, 66, 88, 67, 89}), state.count);
                json = object.toString();
            } catch (Exception ignored) {
            }
            return json;
        }
    }

    // At most five reports are sent per day.
    private static void reportValues(Context context, int type) {
        // The existing "day" is a rolling 24-hour window from the first report in it, not a
        // calendar day. This method does not clear the queue; the reset callers do that
        // afterwards.
        try {
            if (valueQueue == null)
                return;
            if (reportState == null)
                reportState = ReportState.fromJson(
                        ConfigPrefs.get(context).getReportState());
            // For example, a window opened at T still counts a report at T+23h, but a report at
            // T+25h starts a new window with count 0.
            if (reportState == null ||
                    (System.currentTimeMillis() - reportState.timestamp) > 86400000L) {
                reportState = new ReportState();
                reportState.timestamp = System.currentTimeMillis();
                reportState.count = 0;
            }
            if (reportState != null && reportState.count >= 5)
                return;

            HashMap<String, String> values = new HashMap<>();
            String reportId = decrypt_string.decrypt(new int[]{
                    30295, 60, 50, 46});
            String reportIdValue = decrypt_string.decrypt(new int[]{
                    36581, 209, 214, 220});
            values.put(reportId, reportIdValue);
            String reportValueKey = decrypt_string.decrypt(new int[]{
                    50263, 59, 56, 48, 36, 8, 34, 39, 59, 56, 54, 51});
            // The whole queue is sent as its collection string form, a bracketed, comma-separated
            // list of the values.
            values.put(reportValueKey, valueQueue.toString());
            String reportTypeKey = decrypt_string.decrypt(new int[]{
                    36742, 234, 233, 225, 217, 245, 229, 227, 232, 227});
            values.put(reportTypeKey, String.valueOf(type));

            // The count is raised only after this call returns; if it throws, the catch below
            // clears the queue and the count stays unchanged.
            ReportHelper.reportWithPackage(values, context);

            if (reportState != null) {
                reportState.count += 1;
                // Saved after each report so the limit still holds after the process restarts.
                ConfigPrefs.get(context).setReportState(ReportState.toJson(reportState));
            }
        } catch (Throwable e) {
            // On any failure the queued values are dropped.
            valueQueue.clear();
        }
    }

    /**
     * Single entry point used by all three reset methods.
     */
    private static void sendReport(Context context, int type) {
        reportValues(context, type);
    }

    /**
     * Queues the value only when the primary list is non-empty and holds the key.
     */
    private static void recordPrimary(String key, String value) {
        if (primaryKeys.size() == 0)
            return;
        if (!primaryKeys.contains(key))
            return;

        if (valueQueue != null)
            valueQueue.offer(value);
    }

    /**
     * Allowed keys take precedence and return at once. A key found in both the primary and the
     * secondary lists is queued twice, once by each helper.
     */
    public static void recordValue(String key, String value) {
        try {
            if (!enabled.get())
                return;
            if (allowedKeys.contains(key)) {
                if (valueQueue != null)
                    valueQueue.offer(value);
                return;
            }

            recordPrimary(key, value);
            recordSecondary(key, value);
        } catch (Throwable e) {
            // Any error turns recording off until the next load or init call refreshes the flag.
            enabled.set(false);
        }
    }
}
