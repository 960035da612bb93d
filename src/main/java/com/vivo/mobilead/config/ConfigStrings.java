package com.vivo.mobilead.config;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Short codes that a touch's stack text (model.TouchRecord) writes in place of the frames it
 * knows: its two click marker frames, keyed as class, separator and method, and its collapsed
 * frame.
 */
public final class ConfigStrings {
    public static final Map<String, String> constants = new HashMap<>();

    static {
        String split = decrypt_string.decrypt(new int[]{4223, 81});
        constants.put(decrypt_string.decrypt(new int[]{34235, 218, 213, 223, 201, 212, 210, 223, 149, 218, 203, 203, 149, 250, 216, 207, 210, 205, 210, 207, 194, 239, 211, 201, 222, 218, 223})
                + split + decrypt_string.decrypt(new int[]{18546, 31, 19, 27, 28}), "1");
        constants.put(decrypt_string.decrypt(new int[]{52931, 162, 173, 167, 177, 172, 170, 167, 237, 181, 170, 166, 180, 237, 138, 173, 179, 182, 183, 134, 181, 166, 173, 183, 145, 166, 160, 166, 170, 181, 166, 177})
                + split + decrypt_string.decrypt(new int[]{65343, 91, 86, 76, 79, 94, 75, 92, 87, 118, 81, 79, 74, 75, 122, 73, 90, 81, 75}), "2");
        constants.put(decrypt_string.decrypt(new int[]{29658, 187, 180, 190, 168, 181, 179, 190, 244, 172, 179, 191, 173, 244, 140, 179, 191, 173, 244, 187, 185, 185, 191, 169, 169}), "3");
    }

    private ConfigStrings() {
    }
}
