/*
 * Runs a periodic remote status check for the SDK and keeps the enabled flag that isEnabled
 * reports. scheduleCheck posts a code-500 DispatchTask on handler type 0, and when it runs,
 * handleTask calls runCheck. runCheck reads a cached state, timestamp and pid from an encoded
 * file. A stale cache, or a state that calls for it, leads to an encrypted parameter string being
 * posted to a server address and the reply being parsed. The reply sets the new cached state and
 * the enabled flag and may pass on remote values, a message, a new server address and options.
 * statusMessage collects a short result code, which handleTask forwards to Reporter.
 */
package com.uc.crashsdk.util;

import android.os.Process;

import com.common.decrypt_string;
import com.uc.crashsdk.AppInfo;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashEnv;
import com.uc.crashsdk.CrashSession;

import java.util.Locale;

public class SdkCheck {
    private static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Starts true and is what isEnabled returns when it doesn't short-circuit. runCheck resets it
     * to true before applying the cached state.
     */
    private static boolean enabled = true;
    /**
     * Latched true by the first call with skipRequest false, and nothing in this class clears it.
     * After that, every runCheck returns false at once.
     */
    private static boolean checkDone;
    /**
     * Fragments joined with two decoded pieces in buildSdkTag.
     */
    private static String sdkTag = "hsdk";
    private static String tagInfix = "alid ";
    /**
     * Result code of the latest check. handleTask clears it first and sends it only if runCheck
     * set it.
     */
    private static String statusMessage;
    /**
     * Null until getServerAddress loads it or a reply supplies one. clearCache resets it.
     */
    private static String serverAddress;
    private static final Object checkLock = new Object();
    private static final Object addressLock = new Object();

    /**
     * The delay is 900000 ms (15 minutes) when CrashSession reports native started, otherwise
     * 90000 ms (90 seconds).
     */
    public static void scheduleCheck() {
        HandlerPool.postDelayed(0, new DispatchTask(500), CrashSession.isNativeStarted() ? 900000L : 90000L);
    }

    /**
     * checkLock serializes checks, so the statusMessage a run sets is read back before another run
     * can clear it. Non-main processes pass skipRequest true and only reload the cached state.
     */
    public static void handleTask(int code) {
        if (code == 500) {
            synchronized (checkLock) {
                statusMessage = null;
                runCheck(!CrashSession.isMainProcess());
                if (SdkUtils.isNotEmpty(statusMessage)) {
                    Reporter.sendMessage(statusMessage);
                }
            }
        } else if (!ASSERTIONS_DISABLED) {
            throw new AssertionError();
        }
    }

    public static String buildSdkTag() {
        try {
            return new StringBuilder().append(decrypt_string.decrypt(new int[]{23312, 121, 126, 102})).append(tagInfix).append(decrypt_string.decrypt(new int[]{23491, 160, 177, 162, 176})).append(sdkTag).toString();
        } catch (Throwable th) {
            // Any failure while building the tag is logged, and a one-character fallback is
            // returned.
            SdkUtils.logExceptionAlways(th);
            return decrypt_string.decrypt(new int[]{7074});
        }
    }

    /**
     * Returns false when the check stops early or the request gives no usable reply. Reasons
     * include checkDone, the brand and report-bit test, a false deferral check, a matching pid,
     * and a null or unrecognised reply. Returns true when no request is needed, when skipRequest
     * is set, or when a reply was applied.
     */
    private static boolean runCheck(boolean skipRequest) {
        if (checkDone) {
            return false;
        }
        // Only a requesting call latches checkDone, so the skip-request calls made by isEnabled
        // can repeat until then.
        checkDone = !skipRequest;
        // 536870912 is 1 << 29, a single report bit.
        if (AppInfo.brand.equals(decrypt_string.decrypt(new int[]{33739, 249, 229, 251})) && CrashSession.hasReportBit(536870912)) {
            return false;
        }
        // The check continues only when shouldDeferReportNow returns true.
        if (!CrashSession.shouldDeferReportNow()) {
            return false;
        }
        String fileDirPath = CrashSession.getFileDirPath();
        String readEncodedFile = FileCodec.readEncodedFile(fileDirPath);
        String state = null;
        long lastTime = 0L;
        int lastPid;
        String[] split;
        // stored record: state, timestamp, pid
        if (SdkUtils.isNotEmpty(readEncodedFile) && (split = readEncodedFile.split(decrypt_string.decrypt(new int[]{44856, 24}), 4)).length == 3) {
            // The split limit of 4 leaves any fourth field as an extra element. A record with more
            // or fewer than three fields is therefore treated like a missing file: no state, time
            // 0 and pid 0.
            state = split[0];
            lastTime = SdkUtils.toLongOrZero(split[1]);
            lastPid = (int) SdkUtils.toLongOrZero(split[2]);
        } else {
            lastPid = 0;
        }
        enabled = true;
        boolean needRequest;
        // 259200000 ms is three days. With lastTime 0 from a missing record, the difference is the
        // whole epoch time, so a request is needed.
        if (System.currentTimeMillis() - lastTime < 259200000L) {
            // Inside the fresh window, one state needs no request and keeps enabled true. A second
            // state needs none and disables. A third state disables but still requests, and any
            // other state requests.
            if (!decrypt_string.decrypt(new int[]{10385, 254}).equals(state)) {
                if (!decrypt_string.decrypt(new int[]{21315, 113}).equals(state)) {
                    if (decrypt_string.decrypt(new int[]{46991, 190}).equals(state)) {
                        enabled = false;
                    }
                    needRequest = true;
                } else {
                    enabled = false;
                    needRequest = false;
                }
            } else {
                needRequest = false;
            }
        } else {
            needRequest = true;
        }
        if (needRequest && !skipRequest) {
            // If the cached record was written by the current process id, the method stops without
            // a request and without a status code.
            if (lastPid == Process.myPid()) {
                return false;
            }
            statusMessage = decrypt_string.decrypt(new int[]{14995, 227, 246, 225});
            String response = requestConfig();
            // A reply without the first marker ends the check with false and a status code
            // distinct from the null-reply one. A reply containing the second marker enables the
            // SDK.
            if (response != null && response.contains(decrypt_string.decrypt(new int[]{24097, 83, 68, 85, 66, 78, 69, 68, 28}))) {
                String newState;
                if (response.contains(decrypt_string.decrypt(new int[]{5351, 149, 130, 147, 132, 136, 131, 130, 218, 215}))) {
                    enabled = true;
                    newState = decrypt_string.decrypt(new int[]{53266, 125});
                    statusMessage = decrypt_string.decrypt(new int[]{39271, 6, 18, 20});
                } else {
                    enabled = false;
                    // A rejected reply stores one of two states, depending on the previous cached
                    // state, each with its own status code.
                    if (decrypt_string.decrypt(new int[]{63955, 226}).equals(state)) {
                        newState = decrypt_string.decrypt(new int[]{50518, 100});
                        statusMessage = decrypt_string.decrypt(new int[]{34915, 2, 22, 5, 81});
                    } else {
                        newState = decrypt_string.decrypt(new int[]{15797, 132});
                        statusMessage = decrypt_string.decrypt(new int[]{51775, 94, 74, 89, 14});
                    }
                }
                // Writes the three fields in the order the parse above reads them back: new state,
                // current time and this pid.
                FileCodec.writeEncodedFile(fileDirPath, String.format(Locale.US, decrypt_string.decrypt(new int[]{53537, 4, 82, 1, 4, 69, 1, 4, 69}), newState, Long.valueOf(System.currentTimeMillis()), Integer.valueOf(Process.myPid())));
                if (SdkUtils.isNotEmpty(response)) {
                    // Takes at most 30 entries. Each entry is split once into a key and a value,
                    // both trimmed, and an entry without the separator is skipped.
                    for (String str : response.split(decrypt_string.decrypt(new int[]{37236, 20}), 30)) {
                        String[] split2 = str.split(decrypt_string.decrypt(new int[]{54012, 193}), 2);
                        if (split2.length == 2) {
                            String trim = split2[0].trim();
                            String trim2 = split2[1].trim();
                            // valid needs a non-empty value with a fixed prefix. Three keys act
                            // only on valid values, while the fourth forwards its value unchecked.
                            boolean valid = SdkUtils.isNotEmpty(trim2) && trim2.startsWith(decrypt_string.decrypt(new int[]{20183, 191, 163, 163, 167}));
                            if (decrypt_string.decrypt(new int[]{9614, 226, 225, 233, 251, 252, 226}).equals(trim)) {
                                if (valid) {
                                    CrashEnv.setRemoteValue(trim2);
                                }
                            } else if (decrypt_string.decrypt(new int[]{25732, 247, 240, 229, 240, 241, 246, 232}).equals(trim)) {
                                if (valid) {
                                    Reporter.storeMessage(trim2);
                                }
                            } else if (decrypt_string.decrypt(new int[]{33815, 103, 120, 123, 126, 116, 110, 98, 101, 123}).equals(trim)) {
                                if (valid) {
                                    // Both the cached address and the file that getServerAddress
                                    // reads are updated under addressLock.
                                    synchronized (addressLock) {
                                        serverAddress = trim2;
                                        String nativeLockPath = CrashSession.getNativeLockPath();
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(trim2).append(decrypt_string.decrypt(new int[]{32273, 27}));
                                        FileCodec.writeEncodedFile(nativeLockPath, sb.toString());
                                    }
                                }
                            } else if (decrypt_string.decrypt(new int[]{31897, 245, 246, 254, 233, 246, 245, 240, 250, 224}).equals(trim)) {
                                CrashEnv.setRemoteOption(trim2);
                            }
                        }
                    }
                }
                // A recognised reply returns true whether it enabled or disabled the SDK.
                return true;
            }
            if (response == null) {
                statusMessage = decrypt_string.decrypt(new int[]{41764, 74, 65, 86});
            } else {
                statusMessage = decrypt_string.decrypt(new int[]{35239, 212, 194, 213});
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the cached address if one is set. Otherwise, under addressLock, it reads the native
     * lock path file with readFileOrDefault, using a default made of a base chosen by
     * CrashConfig.isInternational plus a fixed suffix, and caches the result.
     */
    private static String getServerAddress() {
        String address = serverAddress;
        if (SdkUtils.isEmpty(address)) {
            synchronized (addressLock) {
                String decrypt = decrypt_string.decrypt(new int[]{32942, 198, 218, 218, 222, 221, 148, 129, 129, 203, 220, 220, 194, 193, 201, 128, 219, 195, 203, 192, 201, 128, 205, 193, 195});
                if (CrashConfig.isInternational()) {
                    decrypt = decrypt_string.decrypt(new int[]{26586, 178, 174, 174, 170, 169, 224, 245, 245, 191, 168, 168, 182, 181, 189, 181, 169, 244, 175, 183, 191, 180, 189, 244, 185, 181, 183});
                }
                address = SdkUtils.readFileOrDefault(CrashSession.getNativeLockPath(), decrypt + decrypt_string.decrypt(new int[]{64188, 147, 221, 204, 213, 147, 223, 206, 221, 207, 212, 207, 216, 215, 147, 202, 221, 208, 213, 216, 221, 200, 217}), true);
                serverAddress = address;
                return address;
            }
        }
        return address;
    }

    public static void clearCache() {
        synchronized (addressLock) {
            // Makes the next getServerAddress reload from the file or the default.
            serverAddress = null;
        }
    }

    static byte[] getSalt() {
        // Fills the third 4-byte block of the request key.
        return new byte[]{0, 0, 0, 0};
    }

    /**
     * Builds a key-value parameter string, encrypts it, posts it and decrypts the reply. A null
     * from any step returns null, which runCheck treats as no reply.
     */
    private static String requestConfig() {
        StringBuilder sb = new StringBuilder();
        appendParam(sb, decrypt_string.decrypt(new int[]{46147, 51, 47, 34, 55, 37, 44, 49, 46}), CrashConfig.getAppId());
        appendParam(sb, decrypt_string.decrypt(new int[]{32123, 11, 16, 28, 21, 26, 22, 30}), AppInfo.model);
        appendParam(sb, decrypt_string.decrypt(new int[]{64128, 240, 242, 239, 227, 229, 243, 243}), CrashEnv.getDeviceInfo());
        appendParam(sb, decrypt_string.decrypt(new int[]{29063, 241, 226, 245, 244, 238, 232, 233}), AppInfo.getVersion());
        appendParam(sb, decrypt_string.decrypt(new int[]{36457, 10, 31, 12, 27}), decrypt_string.decrypt(new int[]{48112, 195, 222, 195, 222, 194, 222, 194}));
        appendParam(sb, decrypt_string.decrypt(new int[]{52606, 29, 10, 31, 25}), decrypt_string.decrypt(new int[]{63307, 62, 38, 46, 37, 44}));
        String edition;
        if (CrashConfig.isInternational()) {
            edition = decrypt_string.decrypt(new int[]{30582, 2, 4, 3, 19});
        } else {
            edition = decrypt_string.decrypt(new int[]{29643, 173, 170, 167, 184, 174});
        }
        appendParam(sb, decrypt_string.decrypt(new int[]{19312, 25, 30, 4, 21, 2}), edition);
        appendParam(sb, decrypt_string.decrypt(new int[]{52321, 14, 18}), decrypt_string.decrypt(new int[]{25157, 36, 43, 33, 55, 42, 44, 33}));
        String body = sb.toString();
        // 16-byte key assembled from four 4-byte parts
        byte[] key = new byte[16];
        // The same key array later decrypts the reply, so both directions use identical bytes.
        CrashUploader.writeBytesAt(key, 0, Reporter.getPidBytes());
        CrashUploader.writeBytesAt(key, 4, CrashUploader.getSignature());
        CrashUploader.writeBytesAt(key, 8, getSalt());
        CrashUploader.writeBytesAt(key, 12, AppInfo.getKeyBytes());
        byte[] encrypted;
        try {
            // getBytes() uses the platform default charset.
            encrypted = CrashUploader.crypt(body.getBytes(), key, true);
        } catch (Throwable th) {
            SdkUtils.logException(th);
            encrypted = null;
        }
        if (encrypted == null) {
            return null;
        }
        // The address is looked up only after encryption succeeds, so a failed encryption never
        // loads it.
        String address = getServerAddress();
        if (address == null) {
            return null;
        }
        byte[] postBytes = CrashUploader.postBytes(address, encrypted);
        if (postBytes == null) {
            return null;
        }
        byte[] decrypted;
        try {
            decrypted = CrashUploader.crypt(postBytes, key, false);
        } catch (Throwable th) {
            SdkUtils.logException(th);
            decrypted = null;
        }
        if (decrypted != null) {
            return new String(decrypted);
        }
        return null;
    }

    private static StringBuilder appendParam(StringBuilder sb, String str, String str2) {
        // Every pair except the first is preceded by a separator, and the name and value are
        // joined by a second separator. Values are appended without escaping.
        if (sb.length() > 0) {
            sb.append(decrypt_string.decrypt(new int[]{15790, 206}));
        }
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{37836, 241}));
        sb.append(str2);
        return sb;
    }

    /**
     * Returns true at once when CrashEnv is active or the UID is a system one. Otherwise it
     * refreshes enabled from the cached record without a request and returns it. Once checkDone is
     * latched, runCheck returns at once and only the current flag is returned.
     */
    public static boolean isEnabled() {
        try {
            if (CrashEnv.isActive() || CrashSession.isSystemUid()) {
                return true;
            }
            runCheck(true);
        } catch (Throwable th) {
            // ignored, the last known state is returned
        }
        return enabled;
    }
}
