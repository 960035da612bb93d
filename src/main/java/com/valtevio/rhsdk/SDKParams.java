package com.valtevio.rhsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The developer's settings read from a config asset: string values by key.
 */
public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SDKParams(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key).trim());
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
