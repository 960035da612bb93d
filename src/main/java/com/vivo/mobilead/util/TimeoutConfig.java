package com.vivo.mobilead.util;

import java.util.HashMap;

/**
 * A loader's own map of test values by key, empty at first.
 */
public class TimeoutConfig {

    public static HashMap<Integer, String> createMap() {
        return new HashMap<>();
    }
}
