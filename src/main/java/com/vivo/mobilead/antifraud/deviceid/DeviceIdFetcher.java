/*
 * Picks one manufacturer-specific device-id reader at construction time by testing the lowercased
 * Build.MANUFACTURER against a chain of decrypted substrings. getDeviceId then delegates to that
 * reader's fetchWithTimeout with a 150 ms bound. The first substring that matches wins, so the
 * order of the checks decides the reader when a name contains several keys. A null context or an
 * unmatched manufacturer leaves no reader, and getDeviceId then returns a decrypted fallback. The
 * static readStickyIntExtras works apart from this, reading five int extras from a sticky
 * broadcast through AppContextHolder's context.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdFetcher {
    private Context context;
    /**
     * Set once in the constructor. It is null when the context was null or nothing matched, and
     * getDeviceId turns that into the fallback.
     */
    private TimedOaidReader provider;
    /**
     * Milliseconds passed to fetchWithTimeout on every getDeviceId call.
     */
    private static final long queryTimeoutMs = 150;

    /**
     * Leaves context and provider null, so getDeviceId on such an instance always returns the
     * fallback.
     */
    public DeviceIdFetcher() {
    }

    public DeviceIdFetcher(Context context) {
        this.context = context;
        TimedOaidReader selected;
        if (context != null) {
            // Lowercased once and tested with contains, so each check is a substring match, not an
            // equality test.
            String manu = Build.MANUFACTURER.toLowerCase();
            if (manu.contains(decrypt_string.decrypt(new int[]{61816, 25, 11, 13, 11}))){
                selected = new ServiceOaidReader(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{55680, 232, 245, 225, 247, 229, 233}))){
                selected = new OemProviderTwo(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{42822, 42, 35, 40, 41, 48, 41}))){
                selected = new OemProviderThree(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{1143, 26, 18, 30, 13, 2}))){
                selected = new ProviderOaidReader(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{48574, 208, 203, 220, 215, 223}))){
                selected = new BundleOaidReader(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{15589, 138, 139, 128, 149, 137, 144, 150}))){
                selected = new OemProviderSix(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{35586, 109, 114, 114, 109}))){
                selected = new OemProviderSeven(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{46667, 56, 42, 38, 56, 62, 37, 44}))){
                selected = new OemProviderEight(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{35136, 54, 41, 54, 47}))){
                selected = new ContentProviderDeviceIdProvider(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{54624, 24, 9, 1, 15, 13, 9}))){
                selected = new ReflectionDeviceIdProvider(context);
            } else if (manu.contains(decrypt_string.decrypt(new int[]{64027, 97, 111, 126}))){
                selected = new ServiceBinderDeviceIdProvider(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        provider = selected;
    }

    // Picks a reader matching the device manufacturer.
    private TimedOaidReader selectProvider() {
        // Tests the same reader types in the same order as the constructor. It returns the reader
        // instead of storing it, and returns null for a null context or when nothing matches.
        if (context == null) {
            return null;
        }

        String manu = Build.MANUFACTURER.toLowerCase();
        if (manu.contains(decrypt_string.decrypt(new int[]{22779, 154, 136, 142, 136}))){
            return new ServiceOaidReader(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{40650, 162, 191, 171, 189, 175, 163}))){
            return new OemProviderTwo(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{42641, 253, 244, 255, 254, 231, 254}))){
            return new OemProviderThree(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{14669, 32, 40, 36, 55, 56}))){
            return new ProviderOaidReader(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{17170, 124, 103, 112, 123, 115}))){
            return new BundleOaidReader(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{2412, 3, 2, 9, 28, 0, 25, 31}))){
            return new OemProviderSix(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{30687, 176, 175, 175, 176}))){
            return new OemProviderSeven(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{19359, 236, 254, 242, 236, 234, 241, 248}))){
            return new OemProviderEight(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{35629, 91, 68, 91, 66}))){
            return new ContentProviderDeviceIdProvider(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{2613, 77, 92, 84, 90, 88, 92}))){
            return new ReflectionDeviceIdProvider(context);
        }
        if (manu.contains(decrypt_string.decrypt(new int[]{870, 28, 18, 3}))){
            return new ServiceBinderDeviceIdProvider(context);
        }
        return null;
    }

    // Reads int extras from a sticky broadcast; on failure returns what was collected so far.
    public static Map<String, Integer> readStickyIntExtras() {
        // These three keys are held in locals because each one both reads its extra and keys the
        // stored value. The fourth and fifth values are read under one decrypted key and stored
        // under a different one.
        String thirdKey = decrypt_string.decrypt(new int[]{38223, 60, 44, 46, 35, 42});
        String secondKey = decrypt_string.decrypt(new int[]{23474, 222, 215, 196, 215, 222});
        String firstKey = decrypt_string.decrypt(new int[]{54881, 18, 21, 0, 21, 20, 18});
        Map<String, Integer> extras = new HashMap<>();
        // Uses the statically held application context, so no DeviceIdFetcher instance is needed.
        // With no context set, the empty map comes back.
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return extras;
        }

        try {
            // Registering a null receiver subscribes to nothing. It only returns the current
            // sticky intent for the action, or null if none exists.
            Intent stickyIntent = appContext.registerReceiver(null, new IntentFilter(decrypt_string.decrypt(new int[]{2752, 161, 174, 164, 178, 175, 169, 164, 238, 169, 174, 180, 165, 174, 180, 238, 161, 163, 180, 169, 175, 174, 238, 130, 129, 148, 148, 133, 146, 153, 159, 131, 136, 129, 142, 135, 133, 132})));
            if (stickyIntent == null) {
                return extras;
            }
            int firstValue = stickyIntent.getIntExtra(firstKey, 0);
            int secondValue = stickyIntent.getIntExtra(secondKey, 0);
            // Absent extras default to 0, except the third, which defaults to 100. An absent extra
            // therefore can't be told apart from a real value equal to its default.
            int thirdValue = stickyIntent.getIntExtra(thirdKey, 100);
            int fourthValue = stickyIntent.getIntExtra(decrypt_string.decrypt(new int[]{52353, 245, 228, 236, 241, 228, 243, 224, 245, 244, 243, 228}), 0);
            int fifthValue = stickyIntent.getIntExtra(decrypt_string.decrypt(new int[]{59276, 250, 227, 224, 248, 237, 235, 233}), 0);

            // Puts happen only after all five reads, so an exception thrown before this point
            // leaves the map empty.
            extras.put(firstKey, firstValue);
            extras.put(secondKey, secondValue);
            extras.put(thirdKey, thirdValue);
            extras.put(decrypt_string.decrypt(new int[]{15385, 109, 124, 116, 105}), fourthValue);
            extras.put(decrypt_string.decrypt(new int[]{57610, 124, 101, 102}), fifthValue);
        } catch (Exception e) {
        }
        return extras;
    }

    public final String getDeviceId() {

        if (provider == null) {
            return decrypt_string.decrypt(new int[]{13688});
        }

        // Only the 150 ms bound is passed. What happens when it is exceeded is decided inside
        // fetchWithTimeout.
        return provider.fetchWithTimeout(queryTimeoutMs);
    }

}
