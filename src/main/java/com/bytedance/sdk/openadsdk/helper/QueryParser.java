/*
 * Splits a URL-like string into a path and key-value parameters, and rebuilds it with one chosen
 * parameter placed first. parse cuts the string at a first separator, splits the rest into pairs,
 * and splits each pair into key and value. normalizeQuery copies the parsed map into a
 * LinkedHashMap with the priority key inserted first and hands it to buildQuery, which joins the
 * path and the pairs back with separators.
 */
package com.bytedance.sdk.openadsdk.helper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class QueryParser {
    
    public static class ParsedUrl {
        public String path;
        /**
         * Left null when there is no parameter part, so callers must null-check it before reading.
         */
        public Map<String, String> params;
    }
    
    public static ParsedUrl parse(String url) {
        ParsedUrl result = new ParsedUrl();
        if (url == null) return result;

        String trimmed = url.trim();
        // Input equal to this string after trimming yields a result whose path and params are both
        // null.
        if (trimmed.equals(decrypt_string.decrypt(new int[]{2276}))) return result;

        // String.split treats the separator as a regular expression. Only components[0] and
        // components[1] are used, so any text after a second match is dropped.
        String[] components = trimmed.split(decrypt_string.decrypt(new int[]{7810, 222, 189}));
        result.path = components[0];

        if (components.length == 1) return result;

        String[] paramPairs = components[1].split(decrypt_string.decrypt(new int[]{15171, 101}));
        // HashMap does not keep the original order, so the rebuilt string may list the other
        // parameters in a different order.
        result.params = new HashMap<>();

        for (String pair : paramPairs) {
            String[] keyValue = pair.split(decrypt_string.decrypt(new int[]{13509, 248}));
            // Pairs with fewer than two parts are skipped, and with more than two only the first
            // two are kept. For a duplicate key, the last pair wins.
            if (keyValue.length >= 2) {
                result.params.put(keyValue[0], keyValue[1]);
            }
        }
        return result;
    }
    
    private static String buildQuery(String path, LinkedHashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();

        if (path == null) return builder.toString();

        builder.append(path);

        // If the path already contains either separator, every parameter is joined with the second
        // one. Otherwise the first parameter gets the first separator and the rest get the second.
        boolean hasQuery = path.contains(decrypt_string.decrypt(new int[]{28074, 149}))
                || path.contains(decrypt_string.decrypt(new int[]{26024, 142}));

        if (params != null && params.size() > 0) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (!hasQuery) {
                    builder.append(decrypt_string.decrypt(new int[]{28074, 149}));
                    hasQuery = true;
                } else {
                    builder.append(decrypt_string.decrypt(new int[]{26024, 142}));
                }
                builder.append(key);
                builder.append(decrypt_string.decrypt(new int[]{17880, 229}));
                // A null value in the map is appended as the text "null".
                builder.append(params.get(key));
            }
        }

        return builder.toString();
    }
    
    public static String normalizeQuery(String url) {
        ParsedUrl parsed = parse(url);
        LinkedHashMap<String, String> orderedParams = new LinkedHashMap<>();
        
        if (parsed.params != null) {
            // This parameter is moved to the front
            String priorityKey = decrypt_string.decrypt(new int[]{41373, 235});
            if (parsed.params.containsKey(priorityKey)) {
                orderedParams.put(priorityKey, parsed.params.get(priorityKey));
                // The key is removed after copying, so the loop below does not add it a second
                // time.
                parsed.params.remove(priorityKey);
            }
            
            for (Map.Entry<String, String> entry : parsed.params.entrySet()) {
                orderedParams.put(entry.getKey(), entry.getValue());
            }
        }
        
        return buildQuery(parsed.path, orderedParams);
    }
}
