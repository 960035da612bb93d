/*
 * Decides whether a URL may receive these cookies. isAllowedUrl requires one of two scheme
 * prefixes and hands two host suffix constants to matchesHost, which replaces characters that
 * java.net.URI would reject, parses the host and tests dot-aligned suffix matches. charEscapes is
 * filled once by the static initializer and only read afterwards.
 */
package com.vivo.unionsdk.webview;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlChecker {
    /**
     * Maps each listed character to a replacement constant so the URL can be parsed by
     * java.net.URI without a URISyntaxException.
     */
    private static final HashMap<Character, String> charEscapes = new HashMap<>();

    static {
        charEscapes.put('|', decrypt_string.decrypt(new int[]{12854, 19, 1, 117}));
        charEscapes.put('>', decrypt_string.decrypt(new int[]{46871, 50, 36, 82}));
        charEscapes.put('<', decrypt_string.decrypt(new int[]{7469, 8, 30, 110}));
        charEscapes.put('%', decrypt_string.decrypt(new int[]{64693, 144, 135, 128}));
        charEscapes.put('{', decrypt_string.decrypt(new int[]{6831, 138, 152, 237}));
        charEscapes.put('}', decrypt_string.decrypt(new int[]{37004, 169, 187, 200}));
        charEscapes.put('^', decrypt_string.decrypt(new int[]{5987, 70, 86, 38}));
        charEscapes.put('`', decrypt_string.decrypt(new int[]{11724, 233, 250, 252}));
        charEscapes.put(' ', decrypt_string.decrypt(new int[]{24891, 30, 9, 11}));
        charEscapes.put('\"', decrypt_string.decrypt(new int[]{22105, 124, 107, 107}));
    }

    /**
     * Prefixing both the host and each entry with a dot aligns matches to label boundaries:
     * ".a.example.com" ends with ".example.com" and matches, while ".badexample.com" does not; the
     * length check rejects an entry that is only the dot.
     */
    public static boolean matchesHost(String url, ArrayList<String> hosts) {
        try {
            // A URL without this prefix is rejected before any parsing, and a URL whose parsed
            // host is empty is rejected as well.
            if (!url.startsWith(decrypt_string.decrypt(new int[]{52659, 219, 199, 199, 195, 192, 137, 156, 156}))) {
                return false;
            }
            String escaped = replaceSpecialChars(url);
            String host = new URI(escaped).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String dot = decrypt_string.decrypt(new int[]{52288, 110});
            String dottedHost = dot + host;
            for (String next : hosts) {
                if (!next.startsWith(dot)) {
                    next = dot + next;
                }
                if (dottedHost.endsWith(next) && next.length() >= 2) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            // Every exception, including a URISyntaxException or a NullPointerException for a null
            // url, is rethrown unchanged rather than turned into false.
            throw sneakyThrow(th);
        }
    }

    /**
     * Copies the URL char by char, writing the mapped constant for each listed character and the
     * character itself otherwise.
     */
    private static String replaceSpecialChars(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char charAt = url.charAt(i);
            HashMap<Character, String> hashMap = charEscapes;
            if (hashMap.containsKey(Character.valueOf(charAt))) {
                sb.append(hashMap.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    /**
     * Null or empty URLs and URLs without either prefix are false; the host list is rebuilt on
     * each call, and any exception thrown by matchesHost is logged and turned into false.
     */
    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(decrypt_string.decrypt(new int[]{7271, 15, 19, 19, 23, 93, 72, 72})) || url.startsWith(decrypt_string.decrypt(new int[]{10855, 15, 19, 19, 23, 20, 93, 72, 72}))) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(decrypt_string.decrypt(new int[]{37221, 75, 19, 12, 19, 10, 75, 6, 10, 8, 75, 6, 11}));
            arrayList.add(decrypt_string.decrypt(new int[]{39540, 90, 2, 29, 2, 27, 90, 23, 27, 25}));
            try {
                return matchesHost(url, arrayList);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{44917, 49, 26, 24, 20, 28, 27, 54, 29, 16, 22, 30, 16, 7}), decrypt_string.decrypt(new int[]{34273, 136, 146, 181, 147, 148, 146, 149, 132, 133, 165, 142, 140, 128, 136, 143}), e);
                return false;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
