/*
 * Classifies the device from identifiers read through um_2 into one of a few fixed result codes.
 * The public u() checks which identifier pairs are present and concatenates each pair. It passes
 * each one to the private u(String), which matches the text against eleven fixed strings and maps
 * each to one of three codes or a fallback. The static list u holds the codes that count as
 * recognized when both pairs are present and their results must be reconciled.
 */
package com.bytedance.sdk.openadsdk.core.sc.u;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.um_2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ci {

    /**
     * Membership here decides whether a pair's result is accepted in u(); the list is only read,
     * through contains.
     */
    private static final List<String> u =
            new ArrayList<>(Arrays.asList(decrypt_string.decrypt(new int[]{23876, 117}), decrypt_string.decrypt(new int[]{37145, 42})));

    /**
     * A null device would throw on hashCode, so callers must pass non-null text; u() passes only
     * concatenations, which are never null.
     */
    private static String u(String device) {
        int index = -1;
        // The hash switch narrows to one candidate and the equals check confirms it, so a
        // different string with the same hash leaves index at -1 and falls to the default code.
        switch (device.hashCode()) {
            case 49679470:
                if (device.equals(decrypt_string.decrypt(new int[]{6647, 195, 193, 199, 199, 199}))) {
                    index = 0;
                }
                break;
            case 49679471:
                if (device.equals(decrypt_string.decrypt(new int[]{48584, 252, 254, 248, 248, 249}))) {
                    index = 1;
                }
                break;
            case 49679472:
                if (device.equals(decrypt_string.decrypt(new int[]{11578, 14, 12, 10, 10, 8}))) {
                    index = 2;
                }
                break;
            case 49679473:
                if (device.equals(decrypt_string.decrypt(new int[]{50718, 42, 40, 46, 46, 45}))) {
                    index = 3;
                }
                break;
            case 49679474:
                if (device.equals(decrypt_string.decrypt(new int[]{11670, 162, 160, 166, 166, 162}))) {
                    index = 4;
                }
                break;
            case 49679475:
                if (device.equals(decrypt_string.decrypt(new int[]{58912, 20, 22, 16, 16, 21}))) {
                    index = 5;
                }
                break;
            case 49679476:
                if (device.equals(decrypt_string.decrypt(new int[]{57599, 203, 201, 207, 207, 201}))) {
                    index = 6;
                }
                break;
            case 49679477:
                if (device.equals(decrypt_string.decrypt(new int[]{38938, 46, 44, 42, 42, 45}))) {
                    index = 7;
                }
                break;
            case 49679478:
                if (device.equals(decrypt_string.decrypt(new int[]{38255, 91, 89, 95, 95, 87}))) {
                    index = 8;
                }
                break;
            case 49679479:
                if (device.equals(decrypt_string.decrypt(new int[]{29762, 118, 116, 114, 114, 123}))) {
                    index = 9;
                }
                break;
            case 49679502:
                if (device.equals(decrypt_string.decrypt(new int[]{37868, 216, 218, 220, 221, 221}))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indexes 0, 2, 4, 7 and 8 share one code, 1, 6 and 9 share another, and 3, 5 and 10 share
        // a third; for example index 5 returns the same value as index 3.
        switch (index) {
            case 0:
            case 2:
            case 4:
            case 7:
            case 8:
                return decrypt_string.decrypt(new int[]{54100, 101});
            case 1:
            case 6:
            case 9:
                return decrypt_string.decrypt(new int[]{29251, 113});
            case 3:
            case 5:
            case 10:
                return decrypt_string.decrypt(new int[]{12329, 26});
            default:
                return decrypt_string.decrypt(new int[]{505, 201});
        }
    }

    public static String u() {
        String imei = um_2.m();
        String imsi = um_2.b();
        String oaid = um_2.c();
        String aaid = um_2.t();

        // When this check fails, the fixed code is returned even though the identifiers were
        // already read above.
        if (!um_2.i()) {
            return decrypt_string.decrypt(new int[]{1086, 11});
        }
        // 检查是否存在imei/imsi，且不为空
        if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty(imsi)) {
            if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(aaid)) {
                String uniqueId = u(imei + imsi);
                String oaaid = u(oaid + aaid);
                if (u.contains(uniqueId) && u.contains(oaaid)) {
                    // If both results are recognized but differ, a dedicated code is returned;
                    // equal results fall through and the first pair's result is returned.
                    if (!oaaid.equals(uniqueId)) {
                        return decrypt_string.decrypt(new int[]{2181, 179});
                    }
                }
                if (u.contains(uniqueId)) {
                    return uniqueId;
                }
                if (u.contains(oaaid)) {
                    return oaaid;
                }
                return decrypt_string.decrypt(new int[]{26696, 120});
            }
            // When only the first pair is present, its result is returned without checking the
            // list.
            return u(imei + imsi);
        }

        if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(aaid)) {
            return u(oaid + aaid);
        }

        return decrypt_string.decrypt(new int[]{43579, 15});
    }

}
