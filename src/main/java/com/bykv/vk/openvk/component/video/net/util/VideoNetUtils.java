/*
 * Static helpers for a video network and cache layer: quiet closing of resources, URL and integer
 * checks, building status-and-header text from a live response or a cached entry, range values,
 * response validation, CPU counting, thread dispatch and header conversions. parseIntOrDefault
 * feeds parseTotalLength, which buildRequestDescription, checkResponse and getOrInsertCacheEntry
 * all use to get a total size. buildRequestDescription first passes the response headers through
 * filterHeaders. getOrInsertCacheEntry queries the cache and, on a miss, uses joinMap and
 * joinHeaders to build the stored entry. The shared static state is the main-thread Handler and
 * the decoded charset, and debug logging is gated on CacheConfig.isDebug.
 */
package com.bykv.vk.openvk.component.video.net.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.proxy.CacheConfig;
import com.bykv.vk.openvk.component.video.proxy.ProxyRequest;
import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.source.request.BaseResponse;
import com.bykv.vk.openvk.component.video.source.request.VideoLoadRequest;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VideoNetUtils {
    /**
     * Bound to the main looper when the class loads; runOnMainThread posts to it when called from
     * any other thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Decoded and resolved once at class load; Charset.forName throws for an unsupported name,
     * which would fail initialization of this whole class.
     */
    public static final Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{44467, 230, 231, 245, 158, 139}));

    /**
     * Null-tolerant, and any Throwable from close is swallowed so a cleanup call cannot replace
     * the exception that is already propagating.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same contract as the Closeable overload: null is ignored and every Throwable is swallowed.
     */
    public static void closeQuietly(ServerSocket serverSocket) {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void closeQuietly(RandomAccessFile raf) {
        try {
            if (raf != null) {
                // The file descriptor is synced first so written bytes reach the storage device
                // before the handle is released.
                raf.getFD().sync();
                raf.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only for a non-null URL starting with one of two decoded prefixes; startsWith is
     * case-sensitive, so prefixes differing only in case are rejected.
     */
    public static boolean isSupportedUrl(String url) {
        if (url != null) {
            if (url.startsWith(decrypt_string.decrypt(new int[]{47970, 10, 22, 22, 18, 88, 77, 77}))
                    || url.startsWith(decrypt_string.decrypt(new int[]{46876, 116, 104, 104, 108, 111, 38, 51, 51}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty or unparsable text gives 0, so callers cannot tell "0" from bad input.
     */
    public static int toInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Examples: "42" gives 42, "-5" gives -5, "12x" or "" gives onError, and a value past the int
     * range such as "99999999999" throws NumberFormatException inside and also gives onError.
     */
    public static int parseIntOrDefault(String str, int onError) {
        if (TextUtils.isEmpty(str)) {
            return onError;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException ignored) {
        }
        return onError;
    }

    /**
     * Returns null unless the response exists and is successful. The protocol is upper-cased as
     * it stands.
     */
    public static String buildRequestDescription(BaseResponse response, int offset) {
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        // The status line is protocol, code and message separated by spaces, ended by the same
        // decoded terminator used after every header line.
        StringBuilder sb = new StringBuilder();
        sb.append(response.getProtocol().toUpperCase());
        sb.append(' ').append(response.getStatusCode()).append(' ').append(response.getStatusMessage()).append(decrypt_string.decrypt(new int[]{7351, 186, 189}));
        if (CacheConfig.isDebug) {
            Log.i(decrypt_string.decrypt(new int[]{47292, 232, 253, 251, 227, 236, 238, 243, 228, 229, 227, 212, 217, 221, 216, 217, 206, 207}), response.getProtocol().toUpperCase() + decrypt_string.decrypt(new int[]{59601, 241}) + response.getStatusCode() + decrypt_string.decrypt(new int[]{59601, 241}) + response.getStatusMessage());
        }
        boolean appendTotalLength = true;
        // filterHeaders returns null for a null or empty list, in which case the loop is skipped
        // and whether a size line is added depends only on parseTotalLength.
        List<ProxyRequest.HeaderItem> headers = filterHeaders(response.getHeaders());
        if (headers != null) {
            int count = headers.size();
            for (int i = 0; i < count; i++) {
                ProxyRequest.HeaderItem item = headers.get(i);
                if (item != null) {
                    String key = item.key;
                    String value = item.value;
                    sb.append(key).append(decrypt_string.decrypt(new int[]{25687, 109, 119})).append(value).append(decrypt_string.decrypt(new int[]{7351, 186, 189}));
                    // Because && binds tighter than ||, this is "first name matches" OR ("second
                    // name matches" AND "value matches"); key comparisons ignore case.
                    if (decrypt_string.decrypt(new int[]{5808, 243, 223, 222, 196, 213, 222, 196, 157, 226, 209, 222, 215, 213}).equalsIgnoreCase(key)
                            || decrypt_string.decrypt(new int[]{24780, 141, 175, 175, 169, 188, 184, 225, 158, 173, 162, 171, 169, 191}).equalsIgnoreCase(key) && decrypt_string.decrypt(new int[]{62738, 112, 107, 102, 119, 97}).equalsIgnoreCase(value)) {
                        appendTotalLength = false;
                    }
                }
            }
        }
        // A size line is added only when no header above disabled it. Example: offset 500 and
        // total 1000 give start 500, end 999 and total 1000; offset -1 is clamped to 0.
        if (appendTotalLength) {
            int total = VideoNetUtils.parseTotalLength(response);
            // A total of -1 from a failed parse, or 0, leaves the size line out.
            if (total > 0) {
                sb.append(decrypt_string.decrypt(new int[]{42883, 192, 236, 237, 247, 230, 237, 247, 174, 209, 226, 237, 228, 230, 185, 163, 225, 250, 247, 230, 240, 163})).append(Math.max(offset, 0))
                        .append(decrypt_string.decrypt(new int[]{30743, 58})).append(total - 1).append(decrypt_string.decrypt(new int[]{24219, 180})).append(total)
                        .append(decrypt_string.decrypt(new int[]{7351, 186, 189}));
            }
        }
        // A fixed decoded header line comes last, followed by the terminator twice, which closes
        // the block of text.
        sb.append(decrypt_string.decrypt(new int[]{47145, 106, 70, 71, 71, 76, 74, 93, 64, 70, 71, 19, 9, 74, 69, 70, 90, 76})).append(decrypt_string.decrypt(new int[]{7351, 186, 189}))
                .append(decrypt_string.decrypt(new int[]{7351, 186, 189}));
        String resp = sb.toString();
        if (CacheConfig.isDebug) {
            Log.i(decrypt_string.decrypt(new int[]{31791, 123, 110, 104, 112, 127, 125, 96, 119, 118, 112, 120, 125, 102, 123, 106, 112, 123, 96, 112, 98, 127}), resp);
        }
        return resp;
    }

    /**
     * Adds a decoded prefix to buildRangeValue's result; a null value stays null instead of
     * producing a bare prefix.
     */
    public static String buildRangeHeader(int start, int end) {
        String value = buildRangeValue(start, end);
        return value == null ? null : decrypt_string.decrypt(new int[]{52670, 220, 199, 202, 219, 205, 131}) + value;
    }

    /**
     * Cases: (0, 99) gives "0" + separator + "99"; (100, 0) gives an open-ended "100" + separator;
     * (-1, 50) gives separator + "50"; (0, 0) and any other combination give null.
     */
    public static String buildRangeValue(int start, int end) {
        if (start >= 0 && end > 0) {
            return start + decrypt_string.decrypt(new int[]{63547, 22}) + end;
        } else if (start > 0) {
            return start + decrypt_string.decrypt(new int[]{63547, 22});
        } else if (start < 0 && end > 0) {
            return decrypt_string.decrypt(new int[]{63547, 22}) + end;
        }
        return null;
    }

    /**
     * Keeps input order and duplicates; returns null both for no input and when no URL passes
     * isSupportedUrl, never an empty list.
     */
    public static List<String> filterSupportedUrls(String... sources) {
        if (sources == null || sources.length == 0) {
            return null;
        }
        List<String> urls = new ArrayList<>(sources.length);
        for (String url : sources) {
            if (isSupportedUrl(url)) {
                urls.add(url);
            }
        }
        return urls.isEmpty() ? null : urls;
    }

    /**
     * Builds the same kind of header text as buildRequestDescription, but from a cached entry,
     * which must be non-null. A start of 0 or less picks the first status line and a plain length.
     * Example: length 1000 and start 400 give a range of 400 to 999 out of 1000, and a length
     * field of 600.
     */
    public static String buildCacheEntryDescription(CacheEntry entry, int start) {
        StringBuilder sb = new StringBuilder();
        // This decoded value ends each line and is appended twice at the end to close the text.
        String blank = decrypt_string.decrypt(new int[]{8779, 70, 65});
        if (start <= 0) {
            sb.append(decrypt_string.decrypt(new int[]{30303, 23, 11, 11, 15, 112, 110, 113, 110, 127, 109, 111, 111, 127, 16, 20})).append(blank);
        } else {
            sb.append(decrypt_string.decrypt(new int[]{41476, 76, 80, 80, 84, 43, 53, 42, 53, 36, 54, 52, 50, 36, 84, 101, 118, 112, 109, 101, 104, 36, 71, 107, 106, 112, 97, 106, 112})).append(blank);
        }
        sb.append(decrypt_string.decrypt(new int[]{26428, 125, 95, 95, 89, 76, 72, 17, 110, 93, 82, 91, 89, 79, 6, 28, 94, 69, 72, 89, 79})).append(blank);
        sb.append(decrypt_string.decrypt(new int[]{27575, 244, 216, 217, 195, 210, 217, 195, 154, 227, 206, 199, 210, 141, 151})).append(entry.mimeType).append(blank);
        String prefix = decrypt_string.decrypt(new int[]{52499, 80, 124, 125, 103, 118, 125, 103, 62, 95, 118, 125, 116, 103, 123, 41, 51});
        if (start <= 0) {
            sb.append(prefix).append(entry.length).append(blank);
        } else {
            sb.append(decrypt_string.decrypt(new int[]{1143, 52, 24, 25, 3, 18, 25, 3, 90, 37, 22, 25, 16, 18, 77, 87, 21, 14, 3, 18, 4, 87})).append(start).append(decrypt_string.decrypt(new int[]{46998, 187}))
                    .append(entry.length - 1).append(decrypt_string.decrypt(new int[]{3808, 207})).append(entry.length).append(blank);
            // Only the bytes from start onward are counted, so the length is entry.length minus
            // start.
            sb.append(prefix).append(entry.length - start).append(blank);
        }
        sb.append(decrypt_string.decrypt(new int[]{19016, 11, 39, 38, 38, 45, 43, 60, 33, 39, 38, 114, 104, 43, 36, 39, 59, 45})).append(blank).append(blank);
        String resp = sb.toString();
        if (CacheConfig.isDebug) {
            Log.i(decrypt_string.decrypt(new int[]{9866, 222, 203, 205, 213, 218, 216, 197, 210, 211, 213, 221, 216, 195, 222, 207, 213, 222, 197, 213, 199, 218}), resp);
        }
        return resp;
    }

    /**
     * Always returns at least 1, from either branch.
     */
    public static int availableCpuCount() {
        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }
        // Older devices: count the matching entries in the CPU directory
        int cpuCount = 1;
        // Any failure, a missing directory or a null listing leaves the default of 1.
        try {
            File dir = new File(decrypt_string.decrypt(new int[]{33881, 118, 42, 32, 42, 118, 61, 60, 47, 48, 58, 60, 42, 118, 42, 32, 42, 45, 60, 52, 118, 58, 41, 44, 118}));
            if (dir.exists()) {
                File[] files = dir.listFiles(new FilenameFilter() {
                    // Compiled once per filter instance and reused for every file name in the
                    // listing.
                    private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{4683, 21, 40, 59, 62, 16, 123, 102, 114, 22, 96, 111}));

                    @Override
                    public boolean accept(File pathname, String filename) {
                        return pattern.matcher(filename).matches();
                    }
                });
                if (files != null) {
                    cpuCount = Math.max(files.length, 1);
                }
            }
        } catch (Throwable ignored) {
        }
        return cpuCount;
    }

    /**
     * Returns -1 for a null response, for any status other than 200 or 206, and when the needed
     * header is missing or not numeric.
     */
    public static int parseTotalLength(BaseResponse response) {
        if (response == null) {
            return -1;
        }
        if (response.getStatusCode() == 200) {
            // For a full response, the whole value of one decoded header is parsed as the size.
            return VideoNetUtils.parseIntOrDefault(response.getHeader(decrypt_string.decrypt(new int[]{53799, 100, 72, 73, 83, 66, 73, 83, 10, 107, 66, 73, 64, 83, 79}), null), -1);
        } else if (response.getStatusCode() == 206) {
            // For a partial response, the size is the text after the last decoded separator in
            // another header; a separator that is missing or is the last character gives -1.
            String str = response.getHeader(decrypt_string.decrypt(new int[]{65028, 71, 107, 106, 112, 97, 106, 112, 41, 86, 101, 106, 99, 97}), null);
            if (!TextUtils.isEmpty(str)) {
                int index = str.lastIndexOf(decrypt_string.decrypt(new int[]{65219, 236}));
                if (index < 0 || index >= str.length() - 1) {
                    return -1;
                }
                // A non-numeric tail also gives -1 through parseIntOrDefault.
                return VideoNetUtils.parseIntOrDefault(str.substring(index + 1), -1);
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns null when every check passes, otherwise a message for the first failed check. The
     * order is: response present, successful, accepted type header, positive total size, then the
     * optional token and body checks. Each message is a decoded prefix plus the value that failed,
     * so callers can log it directly.
     */
    public static String checkResponse(BaseResponse response, boolean checkHeaderToken, boolean checkResponseBody) {
        if (response == null) {
            String str = decrypt_string.decrypt(new int[]{36360, 122, 109, 123, 120, 103, 102, 123, 109, 40, 102, 125, 100, 100});
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
            }
            return str;
        }
        if (!response.isSuccessful()) {
            String str = decrypt_string.decrypt(new int[]{22778, 136, 159, 137, 138, 149, 148, 137, 159, 218, 153, 149, 158, 159, 192, 218}) + response.getStatusCode();
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
            }
            return str;
        }
        String scheme = response.getHeader(decrypt_string.decrypt(new int[]{56406, 21, 57, 56, 34, 51, 56, 34, 123, 2, 47, 38, 51}), null);
        // isSpecialScheme returns false for a missing header, so a response without it fails here.
        if (!VideoNetUtils.isSpecialScheme(scheme)) {
            String str = decrypt_string.decrypt(new int[]{54566, 101, 73, 72, 82, 67, 72, 82, 11, 114, 95, 86, 67, 28, 6}) + scheme;
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
            }
            return str;
        }
        int length = VideoNetUtils.parseTotalLength(response);
        // Catches every case where parseTotalLength gave -1 as well as a size of 0.
        if (length <= 0) {
            String str = decrypt_string.decrypt(new int[]{15760, 211, 255, 254, 228, 245, 254, 228, 189, 220, 245, 254, 247, 228, 248, 170, 176}) + length;
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
            }
            return str;
        }
        if (checkHeaderToken) {
            // The variable is reused for a different header; a missing header, or one not
            // containing the decoded substring, fails the check.
            scheme = response.getHeader(decrypt_string.decrypt(new int[]{30317, 44, 14, 14, 8, 29, 25, 64, 63, 12, 3, 10, 8, 30}), null);
            if (scheme == null || !scheme.contains(decrypt_string.decrypt(new int[]{32745, 139, 144, 157, 140, 154}))) {
                String str = decrypt_string.decrypt(new int[]{13284, 165, 135, 135, 129, 148, 144, 201, 182, 133, 138, 131, 129, 151, 222, 196}) + scheme;
                if (CacheConfig.isDebug) {
                    Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
                }
                return str;
            }
        }
        // The body is only checked when the caller asks for it, because some callers may only need
        // the headers.
        if (checkResponseBody && response.getBody() == null) {
            String str = decrypt_string.decrypt(new int[]{51201, 115, 100, 114, 113, 110, 111, 114, 100, 33, 99, 110, 101, 120, 33, 111, 116, 109, 109});
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{51899, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 233, 222, 200, 203, 212, 213, 200, 222}), str);
            }
            return str;
        }
        return null;
    }

    /**
     * Null gives false; otherwise it is a prefix match against one decoded value or an exact,
     * case-sensitive equality with one of two others.
     */
    public static boolean isSpecialScheme(String scheme) {
        return scheme != null && (scheme.startsWith(decrypt_string.decrypt(new int[]{22575, 89, 70, 75, 74, 64, 0}))
                || decrypt_string.decrypt(new int[]{19359, 254, 239, 239, 243, 246, 252, 254, 235, 246, 240, 241, 176, 240, 252, 235, 250, 235, 178, 236, 235, 237, 250, 254, 242}).equals(scheme)
                || decrypt_string.decrypt(new int[]{40928, 130, 137, 142, 129, 146, 153, 207, 143, 131, 148, 133, 148, 205, 147, 148, 146, 133, 129, 141}).equals(scheme));
    }

    public static boolean isMainThread() {
        // Compares thread identity with the main looper's thread, so it works from any thread
        // without a Looper of its own.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // On the main thread the task is handed to the executor, otherwise it runs inline
    public static void runTask(NamedRunnable task) {
        // A null task is ignored; off the main thread the caller blocks until run returns, and any
        // exception from run reaches the caller.
        if (task == null)
            return;
        if (VideoNetUtils.isMainThread()) {
            ExecutorConfig.execute(task);
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{34909, 9, 28, 26, 2, 13, 15, 18, 5, 4, 2, 8, 9, 20, 17}), decrypt_string.decrypt(new int[]{11430, 207, 200, 208, 201, 205, 195, 134, 207, 200, 134, 214, 201, 201, 202, 134, 210, 206, 212, 195, 199, 194}));
            }
        } else {
            task.run();
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{34909, 9, 28, 26, 2, 13, 15, 18, 5, 4, 2, 8, 9, 20, 17}), decrypt_string.decrypt(new int[]{10870, 31, 24, 0, 25, 29, 19, 86, 21, 23, 26, 26, 31, 24, 17, 86, 2, 30, 4, 19, 23, 18}));
            }
        }
    }

    public static void runOnMainThread(Runnable task) {
        // The reverse of runTask: on the main thread the task runs before this returns, otherwise
        // it is queued on mainHandler and runs later in posting order.
        if (task == null)
            return;
        if (VideoNetUtils.isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    // Removes the listed headers from the given list in place and returns it
    public static List<ProxyRequest.HeaderItem> filterHeaders(List<ProxyRequest.HeaderItem> sourceList) {
        // Null for a null or empty list; a list whose entries were all removed comes back empty,
        // not null.
        if (sourceList == null || sourceList.size() == 0) {
            return null;
        }
        if (CacheConfig.isDebug) {
            int count = sourceList.size();
            for (int i = 0; i < count; i++) {
                ProxyRequest.HeaderItem item = sourceList.get(i);
                if (item != null) {
                    Log.i(decrypt_string.decrypt(new int[]{21627, 47, 58, 60, 36, 43, 41, 52, 35, 34, 36, 43, 41, 62, 36, 61, 50, 55, 47, 62, 41}), item.key + decrypt_string.decrypt(new int[]{59697, 11, 17}) + item.value);
                }
            }
        }
        List<ProxyRequest.HeaderItem> removeList = new ArrayList<>();
        // Matches are collected first and removed afterwards, because removing from the list while
        // iterating it with for-each would throw ConcurrentModificationException.
        for (ProxyRequest.HeaderItem item : sourceList) {
            String key = item.key;
            // Key comparison uses exact, case-sensitive equals, unlike the case-insensitive check
            // in buildRequestDescription.
            if (decrypt_string.decrypt(new int[]{25984, 200, 239, 243, 244}).equals(key)
                    || decrypt_string.decrypt(new int[]{25563, 144, 190, 190, 171, 246, 154, 183, 178, 173, 190}).equals(key)
                    || decrypt_string.decrypt(new int[]{14461, 62, 18, 19, 19, 24, 30, 9, 20, 18, 19}).equals(key)
                    || decrypt_string.decrypt(new int[]{33581, 125, 95, 66, 85, 84, 0, 110, 66, 67, 67, 72, 78, 89, 68, 66, 67}).equals(key)) {
                removeList.add(item);
            }
        }
        sourceList.removeAll(removeList);
        if (CacheConfig.isDebug) {
            int count = sourceList.size();
            for (int i = 0; i < count; i++) {
                ProxyRequest.HeaderItem item = sourceList.get(i);
                if (item != null) {
                    Log.i(decrypt_string.decrypt(new int[]{24233, 253, 232, 238, 246, 249, 251, 230, 241, 240, 246, 249, 230, 250, 253, 246, 239, 224, 229, 253, 236, 251}), item.key + decrypt_string.decrypt(new int[]{59697, 11, 17}) + item.value);
                }
            }
        }
        return sourceList;
    }

    /**
     * Null for a null or empty map; the list follows the map's iteration order, and any Throwable
     * while copying is printed and gives null.
     */
    public static List<ProxyRequest.HeaderItem> toHeaderList(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return null;
        }
        try {
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            List<ProxyRequest.HeaderItem> headerList = new ArrayList<>();
            for (Map.Entry<String, String> item : entrySet) {
                headerList.add(new ProxyRequest.HeaderItem(item.getKey(), item.getValue()));
            }
            return headerList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static CacheEntry getOrInsertCacheEntry(BaseResponse response, VideoCache cache, String uniqueKey, int fileType) {
        // A hit is returned as is and the response is not read at all; on a miss the response must
        // be non-null, since its headers are read directly.
        CacheEntry entry = cache.query(uniqueKey, fileType);
        if (entry == null) {
            int contentLength = VideoNetUtils.parseTotalLength(response);
            String mimeType = response.getHeader(decrypt_string.decrypt(new int[]{31291, 120, 84, 85, 79, 94, 85, 79, 22, 111, 66, 75, 94}), null);
            // An entry is stored only when the size is positive and the type header is non-empty;
            // otherwise null is returned and nothing is inserted.
            if (contentLength > 0 && !TextUtils.isEmpty(mimeType)) {
                VideoLoadRequest request = response.getRequest();
                // The same decoded default serves as the fallback for extra, url and data when
                // there is no request or the JSON cannot be built.
                String extra = decrypt_string.decrypt(new int[]{42818});
                String url = extra;
                String data = extra;
                if (request != null) {
                    url = request.url;
                    data = VideoNetUtils.joinMap(request.headers);
                }
                String headers = VideoNetUtils.joinHeaders(response.getHeaders());
                try {
                    JSONObject params = new JSONObject();
                    params.put(decrypt_string.decrypt(new int[]{33893, 23, 0, 20, 16, 0, 22, 17, 48, 23, 9}), url);
                    params.put(decrypt_string.decrypt(new int[]{50584, 234, 253, 233, 237, 253, 235, 236, 208, 253, 249, 252, 253, 234, 235}), data);
                    params.put(decrypt_string.decrypt(new int[]{38989, 63, 40, 62, 61, 34, 35, 62, 40, 5, 40, 44, 41, 40, 63, 62}), headers);
                    extra = params.toString();
                } catch (Throwable ignored) {
                }
                // The entry is inserted before it is returned, so the next query with the same key
                // and type finds it instead of creating a new one.
                entry = new CacheEntry(uniqueKey, mimeType, contentLength, fileType, extra);
                cache.insert(entry);
            }
        }
        return entry;
    }

    public static String joinHeaders(List<ProxyRequest.HeaderItem> headers) {
        // Null or empty input gives a decoded constant instead of null, so the JSON field above
        // always has a value.
        if (headers == null || headers.size() == 0) {
            return decrypt_string.decrypt(new int[]{49214});
        }
        StringBuilder sb = new StringBuilder();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            ProxyRequest.HeaderItem item = headers.get(i);
            if (item != null) {
                // Each non-null item becomes key, separator, value and terminator; null items are
                // skipped.
                sb.append(item.key).append(decrypt_string.decrypt(new int[]{35654, 124, 102}))
                        .append(item.value).append(decrypt_string.decrypt(new int[]{20848, 125, 122}));
            }
        }
        return sb.toString();
    }

    public static String joinMap(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            // Null or empty input gives a decoded constant instead of null.
            return decrypt_string.decrypt(new int[]{55252});
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> item : entrySet) {
            // Follows the map's iteration order; a null key or value is appended by StringBuilder
            // as the text "null".
            sb.append(item.getKey()).append(decrypt_string.decrypt(new int[]{12565, 47, 53}))
                    .append(item.getValue()).append(decrypt_string.decrypt(new int[]{51570, 127, 120}));
        }
        return sb.toString();
    }
}
