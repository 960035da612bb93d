/*
 * Builds and parses URL query strings. buildQuery encodes each key and value, joins the pairs and
 * encodes the result again, while parseQuery splits a URL after its query marker into an
 * insertion-ordered map. parseQuery turns a duplicate key into a logged error and a null result,
 * so callers must handle both an empty map and null.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQuery {
    /**
     * Pairs follow the map's key order; empty or null keys and values skip encoding, and a null
     * value is appended as the text "null" by StringBuilder.
     */
    public static String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> arrayList = new ArrayList<>(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < arrayList.size()) {
            String str2 = arrayList.get(i);
            String str = map.get(str2);
            if (!TextUtils.isEmpty(str2)) {
                str2 = URLEncoder.encode(str2, decrypt_string.decrypt(new int[]{20130, 215, 214, 196, 143, 154}));
            }
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, decrypt_string.decrypt(new int[]{20130, 215, 214, 196, 143, 154}));
            }
            // The separator goes after every pair except the last, so two keys give pair,
            // separator, pair with nothing trailing.
            if (arrayList.size() - 1 == i) {
                stringBuilder.append(str2).append(decrypt_string.decrypt(new int[]{31185, 236})).append(str);
            } else {
                stringBuilder.append(str2).append(decrypt_string.decrypt(new int[]{31185, 236})).append(str).append(decrypt_string.decrypt(new int[]{61148, 250}));
            }
            i++;
        }
        // The joined text is encoded again, so the separators are escaped too and any percent sign
        // from the first pass becomes "%25".
        return URLEncoder.encode(stringBuilder.toString(), decrypt_string.decrypt(new int[]{20130, 215, 214, 196, 143, 154}));
    }

    public static Map<String, String> parseQuery(String str) {
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(str)) {
            return linkedHashMap;
        }
        String query = null;
        // Without the marker, or with nothing after it, the empty map is returned; split with
        // limit 2 keeps everything after the first match as the query.
        if (str.contains(decrypt_string.decrypt(new int[]{51746, 29}))) {
            String[] split = str.split(decrypt_string.decrypt(new int[]{47793, 234, 142, 236}), 2);
            if (split != null && 2 == split.length) {
                query = split[1];
            }
        }
        if (TextUtils.isEmpty(query)) {
            return linkedHashMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter(decrypt_string.decrypt(new int[]{39274, 76}));
            while (scanner.hasNext()) {
                String str2 = scanner.next();
                // Limit 2 splits a token at its first separator only, so later separators stay in
                // the value; a token without one gets a fixed default value, and keys and values
                // are stored undecoded.
                String[] split2 = str2.split(decrypt_string.decrypt(new int[]{21490, 207}), 2);
                if (split2.length <= 2) {
                    String str3 = split2[0];
                    str = split2.length == 1 ? decrypt_string.decrypt(new int[]{52815}) : split2[1];
                    // A repeated key throws, which the catch below turns into a logged error and a
                    // null return.
                    if (linkedHashMap.containsKey(str3)) {
                        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{24251, 216, 212, 213, 207, 218, 210, 213, 155, 200, 218, 214, 222, 155, 208, 222, 194}), -1000);
                    }
                    linkedHashMap.put(str3, str);
                } else {
                    throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{53134, 236, 239, 234, 174, 254, 239, 252, 239, 227, 235, 250, 235, 252}), -1000);
                }
            }
            scanner.close();
            return linkedHashMap;
        } catch (Exception e) {
            SecLog.logError(decrypt_string.decrypt(new int[]{14057, 154, 140, 138, 139, 134, 145}), new StringBuilder(decrypt_string.decrypt(new int[]{44325, 85, 68, 87, 86, 64, 119, 64, 84, 80, 64, 86, 81, 117, 68, 87, 68, 72})).append(e.getMessage()).toString());
            if (scanner != null) {
                scanner.close();
            }
            return null;
        } catch (Throwable th) {
            if (scanner != null) {
                scanner.close();
            }
            throw th;
        }
    }
}
