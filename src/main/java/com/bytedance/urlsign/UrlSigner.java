/*
 * Rewrites a URL so that up to five chosen query parameters are carried as one encrypted,
 * Base64-encoded value. signUrl reads the query into an ordered name-to-values map with parseQuery
 * and moves the chosen names into a separate list with moveParamToList. It turns that list into
 * plain text with buildQueryString, encrypts it with TTEncryptUtils.a, and reassembles the URL
 * through buildUri from the encrypted parameter plus whatever is left in the map. The static
 * Config given to setConfig decides whether the encrypted value enters the URL, whether a copy
 * goes to the caller's pair list, and whether moved parameters also stay in the URL.
 */
package com.bytedance.urlsign;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlSigner {
    /**
     * Read by signUrl and by moveParamToList; moveParamToList dereferences it without a check, so
     * it relies on signUrl having already returned when it is null.
     */
    private static Config config;
    private static boolean disabled;

    /**
     * Its three switches are read during each signUrl call, and isKeepOriginal is read once for
     * each parameter that is actually moved.
     */
    public interface Config {
        boolean isEncryptEnabled();

        boolean isKeepOriginal();

        boolean isSignEnabled();
    }

    /**
     * Replaces the configuration for every later signUrl call; passing null makes signUrl return
     * its input unchanged.
     */
    public static void setConfig(Config value) {
        config = value;
    }

    /**
     * Returns the input URL when it is empty, when no config is set, when none of the chosen
     * parameters is present, when encryption yields null, or when anything throws. If signing is
     * enabled, a non-null list gains one pair, so it must be mutable.
     */
    public static String signUrl(String url, List<Pair<String, String>> list) {
        int[] iArr = new int[6];
        iArr[5] = 36;
        iArr[4] = 49;
        iArr[3] = 90;
        iArr[2] = 72;
        iArr[1] = 73;
        iArr[0] = 24092;
        // This charset string is passed to every buildQueryString and urlEncode call below.
        String charset = decrypt_string.decrypt(iArr);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (config == null) {
            return url;
        }
        if (disabled) {
            return url;
        }
        // A LinkedHashMap keeps the query's original order, so the parameters left behind reappear
        // in the same order.
        Map<String, List<String>> queryParams = new LinkedHashMap<>();
        try {
            Uri uri = Uri.parse(url);
            parseQuery(uri, queryParams);
            // Selected query parameters are collected here and encrypted together
            List<Pair<String, List<String>>> signedParams = new LinkedList<>();
            // Keys are moved in this fixed order, so the plaintext follows it whatever their order
            // in the URL; absent keys are simply skipped.
            String firstKey = decrypt_string.decrypt(new int[]{25843, 151, 150, 133, 154, 144, 150, 172, 154, 151});
            moveParamToList(queryParams, signedParams, firstKey);
            String secondKey = decrypt_string.decrypt(new int[]{56573, 153, 152, 139, 148, 158, 152, 162, 137, 132, 141, 152});
            moveParamToList(queryParams, signedParams, secondKey);
            String thirdKey = decrypt_string.decrypt(new int[]{16838, 162, 163, 176, 175, 165, 163, 153, 164, 180, 167, 168, 162});
            moveParamToList(queryParams, signedParams, thirdKey);
            String fourthKey = decrypt_string.decrypt(new int[]{30625, 212, 212, 200, 197});
            moveParamToList(queryParams, signedParams, fourthKey);
            String fifthKey = decrypt_string.decrypt(new int[]{17790, 17, 14, 27, 16, 11, 26, 23, 26});
            moveParamToList(queryParams, signedParams, fifthKey);
            // Built with encode false, so names and values go in as parseQuery decoded them; an
            // empty result means no chosen key had any value.
            String plainQuery = buildQueryString(signedParams, false, charset);
            if (TextUtils.isEmpty(plainQuery)) {
                return url;
            }
            // getBytes() with no argument uses the platform default charset, not the charset
            // variable above.
            byte[] bytes = plainQuery.getBytes();
            byte[] encrypted = TTEncryptUtils.a(bytes, bytes.length);
            if (encrypted == null) {
                return url;
            }
            // NO_WRAP, so the value carries no line breaks.
            String encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            List<Pair<String, List<String>>> rebuiltParams = new LinkedList<>();
            String encryptParamName;
            // The encrypted parameter is added first, so it leads the rebuilt query. With
            // encryption off and keep-original off, the moved parameters leave the URL entirely.
            if (config.isEncryptEnabled()) {
                List<String> encryptedValues = new LinkedList<>();
                encryptedValues.add(encoded);
                encryptParamName = decrypt_string.decrypt(new int[]{24298, 153, 153, 181, 155, 159, 143, 152, 131, 143, 153});
                rebuiltParams.add(new Pair(encryptParamName, encryptedValues));
            }
            // The caller's copy is URL-encoded here, while the copy in the URL is encoded later by
            // buildQueryString.
            if (config.isSignEnabled() && list != null) {
                list.add(new Pair(decrypt_string.decrypt(new int[]{43723, 147, 230, 152, 152, 230, 154, 158, 142, 153, 130, 142, 152}), urlEncode(encoded, charset)));
            }
            // With keep-original on, this still includes the moved parameters, so they appear both
            // in plain form and inside the encrypted value.
            if (!queryParams.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : queryParams.entrySet()) {
                    if (entry != null) {
                        rebuiltParams.add(new Pair(entry.getKey(), entry.getValue()));
                    }
                }
            }
            // Uri.getPort gives -1 when no port is present, and buildUri drops non-positive ports.
            // An empty rebuilt query still produces a trailing '?'.
            return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(), buildQueryString(rebuiltParams, true, charset), uri.getFragment()).toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return url;
        }
    }

    // Moves a query parameter into the list; the map keeps it only when the config asks to
    private static boolean moveParamToList(Map<String, List<String>> map, List<Pair<String, List<String>>> list, String str) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (list == null) {
            return false;
        }
        if (!map.containsKey(str)) {
            return false;
        }
        // The pair holds the map's own value list rather than a copy, so when the original is
        // kept, both collections share that list.
        list.add(new Pair(str, map.get(str)));
        if (!config.isKeepOriginal()) {
            map.remove(str);
        }
        return true;
    }

    /**
     * Splits the raw query on one separator, then splits each piece at the first occurrence of
     * another, URL-decoding names and values with a fixed charset; a repeated name gathers its
     * values in order. A null uri throws, a null map does nothing, and a URI without a query
     * leaves the map untouched.
     */
    public static void parseQuery(Uri uri, Map<String, List<String>> map) throws IOException {
        String errorMessage = decrypt_string.decrypt(new int[]{54008, 136, 153, 138, 139, 157, 173, 138, 148, 216, 141, 138, 148,
                216, 145, 139, 216, 150, 141, 148, 148, 216, 217, 217, 217});
        if (uri == null) {
            throw new IOException(errorMessage);
        } else if (map != null) {
            try {
                String query = uri.getQuery();
                if (query == null) {
                    return;
                }
                // Splitting an empty query string gives one empty piece, which adds an entry whose
                // name is empty.
                String[] split = query.split(decrypt_string.decrypt(new int[]{54127, 73}));
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    String pair = split[i];
                    int indexOf = pair.indexOf(decrypt_string.decrypt(new int[]{32300, 17}));
                    String charset = decrypt_string.decrypt(new int[]{39808, 213, 212, 198, 173, 184});
                    String name;
                    List<String> linkedList;
                    // Only the first separator splits the piece, so any later occurrence remains
                    // part of the value.
                    if (indexOf >= 0) {
                        name = URLDecoder.decode(pair.substring(0, indexOf), charset);
                        List<String> list = map.get(name);
                        if (list == null) {
                            list = new LinkedList<>();
                        }
                        list.add(URLDecoder.decode(pair.substring(indexOf + 1), charset));
                        // The put is needed for a newly created list; for an existing list it only
                        // stores the same object again.
                        map.put(name, list);
                    } else {
                        // A piece with no separator is used whole as the name and gets a fixed
                        // value appended.
                        name = URLDecoder.decode(pair, charset);
                        linkedList = map.get(name);
                        if (linkedList == null) {
                            linkedList = new LinkedList<>();
                        }
                        linkedList.add(decrypt_string.decrypt(new int[]{38189}));
                        map.put(name, linkedList);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                // The original exception is only printed; the caller receives a new IOException
                // with the same message every time.
                throw new IOException(errorMessage);
            }
        }
    }

    /**
     * Writes the scheme and host only when a host exists, and the port only when it is positive. A
     * '/' is inserted when the path is null or does not start with a fixed prefix, so a null path
     * becomes just "/". Null query and fragment leave out their '?' and '#'.
     */
    private static Uri buildUri(String scheme, String host, int port, String path, String query, String fragment) {
        StringBuilder sb = new StringBuilder();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append(decrypt_string.decrypt(new int[]{28750, 116, 97, 97}));
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }
        int[] iArr = new int[2];
        iArr[1] = 61;
        iArr[0] = 37394;
        if (path == null || !path.startsWith(decrypt_string.decrypt(iArr))) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }
        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }
        return Uri.parse(sb.toString());
    }

    /**
     * When encode is true, names and values are URL-encoded and null values become a fixed string.
     * Pairs whose value list is null or empty are skipped entirely, and an empty input gives "".
     */
    private static String buildQueryString(List<Pair<String, List<String>>> list, boolean encode, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, List<String>> pair : list) {
            String name = pair.first;
            if (encode) {
                name = urlEncode(pair.first, charset);
            }
            List<String> values = pair.second;
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    // With encode false, a null value stays null, and StringBuilder appends it as
                    // the text "null".
                    String encodedValue = value;
                    if (encode) {
                        if (value != null) {
                            encodedValue = urlEncode(value, charset);
                        } else {
                            encodedValue = decrypt_string.decrypt(new int[]{18001});
                        }
                    }
                    // The separator goes in only once something has been written, so the result
                    // never starts with one; each value of a repeated name becomes its own name
                    // and value pair.
                    if (sb.length() > 0) {
                        int[] iArr = new int[2];
                        iArr[1] = 102;
                        iArr[0] = 48960;
                        sb.append(decrypt_string.decrypt(iArr));
                    }
                    sb.append(name);
                    sb.append(decrypt_string.decrypt(new int[]{35881, 20}));
                    sb.append(encodedValue);
                }
            }
        }
        return sb.toString();
    }

    /**
     * A null charset falls back to a fixed name. URLEncoder turns spaces into '+', and an
     * unsupported charset becomes an IllegalArgumentException, which signUrl's catch turns into
     * returning the original URL.
     */
    private static String urlEncode(String value, String charset) {
        if (charset == null) {
            charset = decrypt_string.decrypt(new int[]{1928, 193, 219, 199, 165, 176, 176, 189, 177, 165, 185});
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
