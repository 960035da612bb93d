/*
 * Builds text that describes the device's system build from Build fields and from the first output
 * line of shell commands, and caches it in static fields for the process. getRomInfo puts
 * Build.DISPLAY and Build.VERSION.INCREMENTAL behind a tag chosen by class lookups or manufacturer
 * keywords. getRomName runs detectRomName, an ordered chain of detectors that returns the first
 * match or non-empty text. Results of two reflective class lookups and one manufacturer test are
 * kept in static state fields. getRomProperty reads a stored value first and otherwise runs a
 * command on a background executor through CommandTask, which writes any non-empty output to a
 * key-value store.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.ExecutorFutureTask;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 根据Build字段和系统属性拼接ROM特征信息
 */
public class RomInfo {
    // Integer.MAX_VALUE：未检查、1：匹配、0：不匹配
    private static int manufacturerMatchState = Integer.MAX_VALUE;
    // 1：类存在、2：类不存在、0：未检查
    public static int vendorSystemClassState = 0;
    // 1：类存在、2：类不存在、0：未检查
    public static int alternateVendorClassState = 0;
    /**
     * Holds the value for getRomName; an empty or null value is not treated as cached, so
     * detection runs again on the next call.
     */
    private static String cachedRomName;
    /**
     * Holds the value for getRomInfo, refilled by buildRomInfo whenever it is null or empty.
     */
    private static String cachedRomInfo;
    private static final CharSequence extraKeyword = decrypt_string.decrypt(new int[]{37633, 114, 110, 111, 120});

    /**
     * Substring that isDisplayMatched looks for in the lower-cased Build.DISPLAY.
     */
    private static final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{30418, 179, 191, 187, 181, 189});

    /**
     * Substring that hasMarkerProperty looks for in the lower-cased command output, next to a
     * second keyword written inline there.
     */
    private static final CharSequence propertyKeyword = decrypt_string.decrypt(new int[]{4302, 168, 187, 160, 186, 161, 187, 173, 166});

    private static final CharSequence vendorKeyword = decrypt_string.decrypt(new int[]{21831, 40, 53, 46, 32, 46, 41});

    /**
     * 所有ROM特征信息
     *
     * @return 所有ROM特征信息
     */
    public static String getRomInfo() {
        // String concatenation in buildRomInfo never yields null, so in practice only the first
        // call does the work.
        if (TextUtils.isEmpty(cachedRomInfo)) {
            cachedRomInfo = buildRomInfo();
        }
        return cachedRomInfo;
    }

    /**
     * A command that fails or prints nothing contributes whatever runShellCommand returns in that
     * case, and the separator and Build.DISPLAY are still appended.
     */
    public static String getPropertyDisplay() {
        return runShellCommand(decrypt_string.decrypt(new int[]{54174, 236, 241, 176, 252, 235, 247, 242, 250, 176, 235, 247, 232, 251, 236, 237, 247, 241, 240})) + decrypt_string.decrypt(new int[]{27449, 102})
                + Build.DISPLAY;
    }

    public static String getVendorSystemVersion() {
        // The command runs only when the reflected class was found; detectRomName calls this under
        // the same check, so from there the fallback branch is not taken.
        if (hasVendorSystemClass()) {
            return decrypt_string.decrypt(new int[]{41035, 38, 34, 62, 34, 20}) + runShellCommand(decrypt_string.decrypt(new int[]{30083, 241, 236, 173, 238, 234, 246, 234, 173, 246, 234, 173, 245, 230, 241, 240, 234, 236, 237, 173, 237, 226, 238, 230})) + decrypt_string.decrypt(new int[]{36343, 168}) + Build.VERSION.INCREMENTAL;
        } else {
            return decrypt_string.decrypt(new int[]{60562});
        }
    }

    public static String getDisplayRom() {
        String result = Build.DISPLAY;
        // The match is case-insensitive on DISPLAY; a null DISPLAY goes to the fallback value
        // instead of throwing.
        if (result != null && result.toLowerCase().contains(decrypt_string.decrypt(new int[]{42617, 31, 21, 0, 20, 28}))) {
            return result;
        } else {
            return decrypt_string.decrypt(new int[]{5623});
        }
    }

    public static String getManufacturerRomVersion() {
        // Uses the memoized isManufacturerRom result, so the manufacturer test is done once while
        // the command runs on every call.
        if (isManufacturerRom()) {
            return decrypt_string.decrypt(new int[]{42267, 120, 116, 119, 116, 105, 116, 104, 68}) + runShellCommand(decrypt_string.decrypt(new int[]{60935, 117, 104, 41, 101, 114, 110, 107, 99, 41, 113, 98, 117, 116, 110, 104, 105, 41, 108, 107, 107, 108, 117, 104, 106})) + decrypt_string.decrypt(new int[]{51395, 156}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{59316});
        }
    }

    public static String getOsVersionInfo() {
        // getRomProperty may block for up to about a second on its first lookup if no stored value
        // exists.
        String result = getRomProperty();
        if (result != null && (result.toLowerCase().contains(decrypt_string.decrypt(new int[]{61048, 29, 21, 23, 12, 17, 23, 22, 13, 17})) || result.toLowerCase()
                .contains(decrypt_string.decrypt(new int[]{3015, 170, 166, 160, 174, 164, 178, 174})))) {
            // Either keyword, found anywhere in the lower-cased property, selects this branch.
            return result + decrypt_string.decrypt(new int[]{29965, 82}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{41214});
    }

    public static boolean hasMarkerProperty() {
        String propertyValue = runShellCommand(decrypt_string.decrypt(new int[]{29264, 34, 63, 126, 38, 57, 38, 63, 126, 63, 35, 126, 50, 37, 57, 60, 52, 126, 52, 57, 35, 32, 60, 49, 41, 126, 57, 52}));
        // Both tests need non-empty output, so a failed or silent command yields false.
        if (!TextUtils.isEmpty(propertyValue) && (propertyValue.toLowerCase().contains(propertyKeyword) || propertyValue.toLowerCase().contains(decrypt_string.decrypt(new int[]{38485, 58, 39, 60, 50, 60, 59})))) {
            return true;
        }
        return false;
    }

    public static String getSpecialRomInfo() {
        // Runs two separate commands, so a failure of one still leaves the other's first line and
        // the separators in the result.
        return decrypt_string.decrypt(new int[]{34749, 203, 212, 203, 210, 226}) + runShellCommand(decrypt_string.decrypt(new int[]{56510, 204, 209, 144, 200, 215, 200, 209, 144, 209, 205, 144, 220, 203, 215, 210, 218, 144, 218, 215, 205, 206, 210, 223, 199, 144, 215, 218})) + decrypt_string.decrypt(new int[]{60310, 201})
                + runShellCommand(decrypt_string.decrypt(new int[]{47281, 195, 222, 159, 199, 216, 199, 222, 159, 193, 195, 222, 213, 196, 210, 197, 159, 199, 212, 195, 194, 216, 222, 223}));
    }

    public static boolean isDisplayMatched() {
        // Short-circuits on an empty DISPLAY, so toLowerCase is never called on null.
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(displayKeyword);
    }

    public static String getDisplayWithProperty() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{24022, 137}) + runShellCommand(decrypt_string.decrypt(new int[]{38275, 241, 236, 173, 228, 237, 173, 240, 245, 173, 245, 230, 241, 240, 234, 236, 237}));
    }

    /**
     * Tests the concatenation of MANUFACTURER and BRAND, so for MANUFACTURER "ab" and BRAND "cd"
     * the searched text is "abcd" and a keyword spanning the join also matches.
     */
    public static boolean isBrandKeywordMatch() {
        String value = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        String lowerCase = value.toLowerCase();
        return lowerCase.contains(decrypt_string.decrypt(new int[]{32538, 41, 44, 42})) || lowerCase.contains(decrypt_string.decrypt(new int[]{37574, 183, 175, 173, 179}));
    }

    public static String getPropertyVersionInfo() {
        // Runs the property command here once, and again for the value itself if it is present.
        if (hasPropertyVersion()) {
            return decrypt_string.decrypt(new int[]{52493, 104, 120, 100, 82}) + runShellCommand(decrypt_string.decrypt(new int[]{32659, 225, 252, 189, 255, 246, 231, 229, 189, 225, 246, 255, 246, 242, 224, 246, 189, 229, 246, 225, 224, 250, 252, 253}))
                    + decrypt_string.decrypt(new int[]{56998, 249}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{36443});
    }

    public static boolean hasPropertyVersion() {
        String propertyValue = runShellCommand(decrypt_string.decrypt(new int[]{19000, 74, 87, 22, 84, 93, 76, 78, 22, 74, 93, 84, 93, 89, 75, 93, 22, 78, 93, 74, 75, 81, 87, 86}));
        // Any non-empty first output line counts as present, whatever its content.
        if (!TextUtils.isEmpty(propertyValue)) {
            return true;
        }
        return false;
    }

    public static String getRomName() {
        // Detection involves reflection and shell commands, so its result is memoized here.
        if (TextUtils.isEmpty(cachedRomName)) {
            cachedRomName = detectRomName();
        }
        return cachedRomName;
    }

    private static String detectRomName() {
        // Order decides the result: a device matching several detectors gets the text of the
        // earliest one.
        if (hasVendorSystemClass()) {
            return getVendorSystemVersion();
        } else if (isDisplayOrUserMatch()) {
            return getDisplayRom();
        } else if (isManufacturerRom()) {
            return getManufacturerRomVersion();
        }

        // From this point each step returns only when its text is non-empty or its boolean test
        // passes; otherwise the next detector is tried.
        String opendkRom = getOsVersionInfo();
        if (!TextUtils.isEmpty(opendkRom)) {
            return opendkRom;
        }

        if (hasMarkerProperty()) {
            return getSpecialRomInfo();
        }
        if (isDisplayMatched()) {
            return getDisplayWithProperty();
        }

        if (isBrandKeywordMatch()) {
            return getPropertyDisplay();
        }

        String propertyVersionInfo = getPropertyVersionInfo();
        if (!TextUtils.isEmpty(propertyVersionInfo)) {
            return propertyVersionInfo;
        }

        // Locale.ROOT keeps the lower-casing independent of the user's locale, unlike the
        // default-locale toLowerCase calls elsewhere in the class.
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{35153, 62, 63, 52, 33, 61, 36, 34}))) {
            return decrypt_string.decrypt(new int[]{1698, 205, 204, 199, 210, 206, 215, 209, 253}) + Build.DISPLAY + decrypt_string.decrypt(new int[]{18467, 124}) + Build.VERSION.INCREMENTAL;
        }

        // isKnownVendorBrand checks BRAND and MANUFACTURER prefixes and an exact MANUFACTURER
        // name, and this branch then appends getRomProperty.
        if (isKnownVendorBrand()) {
            return decrypt_string.decrypt(new int[]{11859, 59, 60, 61, 60, 33, 12}) + getRomProperty();
        }

        // Final fallback when no detector matched: DISPLAY and INCREMENTAL joined by a separator.
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{18467, 124}) + Build.VERSION.INCREMENTAL;
    }

    /**
     * 通过反射检查系统类是否存在，结果缓存
     */
    public static boolean hasVendorSystemClass() {
        // Class.forName either returns a class or throws; when it throws, the exception is
        // swallowed and the state stays 0, so the lookup is tried again on each later call and the
        // method returns false.
        try {
            if (vendorSystemClassState == 0) {
                String className = decrypt_string.decrypt(new int[]{6021, 232, 236, 240, 236, 171, 234, 246, 171, 199, 240, 236, 233, 225});
                Class<?> clz = Class.forName(className);
                if (clz != null) {
                    vendorSystemClassState = 1;
                } else {
                    vendorSystemClassState = 2;
                }
            }
        } catch (Exception ignored) {
        }
        return vendorSystemClassState == 1;
    }

    /**
     * 通过反射检查系统类是否存在，结果缓存
     */
    public static boolean hasAlternateVendorClass() {
        // Same lookup pattern as hasVendorSystemClass but with its own state field, so the two
        // results are cached independently.
        try {
            if (alternateVendorClassState == 0) {
                String className = decrypt_string.decrypt(new int[]{20741, 102, 106, 104, 43, 109, 112, 100, 114, 96, 108, 43, 118, 124, 118, 113, 96, 104, 43, 71, 112, 108, 105, 97, 64, 125});
                Class<?> clz = Class.forName(className);
                if (clz != null) {
                    alternateVendorClassState = 1;
                } else {
                    alternateVendorClassState = 2;
                }
            }
        } catch (Exception ignored) {
        }
        return alternateVendorClassState == 1;
    }

    private static String buildRomInfo() {
        // Every branch below only adds a prefix to this base text; with no match the base is
        // returned unchanged.
        String result = Build.DISPLAY + decrypt_string.decrypt(new int[]{22637, 50}) + Build.VERSION.INCREMENTAL;
        // The manufacturer checks below are reached only when neither reflected class was found,
        // and the first matching keyword picks the prefix.
        String name = Build.MANUFACTURER;
        if (hasVendorSystemClass()) {
            result = decrypt_string.decrypt(new int[]{5663, 114, 118, 106, 118, 64}) + result;
        } else if (hasAlternateVendorClass()) {
            result = decrypt_string.decrypt(new int[]{25348, 108, 113, 101, 115, 97, 109, 91}) + result;
        } else if (name.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{41985, 110, 113, 113, 110}))) {
            result = decrypt_string.decrypt(new int[]{9813, 58, 37, 37, 58, 10}) + result;
        } else if (name.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{40731, 109, 114, 109, 116}))) {
            result = decrypt_string.decrypt(new int[]{7675, 141, 146, 141, 148, 164}) + result;
        } else if (name.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{34563, 108, 109, 102, 115, 111, 118, 112}))) {
            result = decrypt_string.decrypt(new int[]{47294, 209, 208, 219, 206, 210, 203, 205, 225}) + result;
        }
        return result;
    }

    public static boolean isManufacturerMatch() {
        // A null or empty MANUFACTURER returns false before any lower-casing; any other exception
        // is logged and also yields false.
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            return (manufacturer.toLowerCase()
                    .contains(decrypt_string.decrypt(new int[]{4730, 21, 10, 10, 21})) || manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{54239, 173, 186, 190, 179, 178, 186}))
            );
        } catch (Exception e) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{64369, 3, 30, 28, 36, 5, 24, 29}), e.getMessage());
        }
        return false;
    }

    public static boolean isVendorContains() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            // A single-keyword substring test on the lower-cased manufacturer.
            return (manufacturer.toLowerCase()
                    .contains(decrypt_string.decrypt(new int[]{265, 127, 96, 127, 102})));
        } catch (Exception e) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{13967, 253, 224, 226, 218, 251, 230, 227, 252}), e.getMessage());
        }
        return false;
    }

    public static boolean isDisplayOrUserMatch() {
        // Unlike the other checks, DISPLAY is matched case-sensitively and USER must equal the
        // value exactly; a null DISPLAY would throw here.
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{50557, 59, 17, 4, 16, 24})) || Build.USER.equals(decrypt_string.decrypt(new int[]{17801, 239, 229, 240, 228, 236}));
    }

    public static String getRomProperty() {
        // The stored value in readSdkConfigValue takes precedence over running this command.
        return readPropertyOrDefault(decrypt_string.decrypt(new int[]{40814, 28, 1, 64, 12, 27, 7, 2, 10, 64, 24, 11, 28, 29, 7, 1, 0, 64, 11, 3, 27, 7}));
    }

    public static boolean isManufacturerRom() {
        // Integer.MAX_VALUE marks "not yet checked"; after the first call the state is 1 or 0 and
        // later calls only compare it.
        if (manufacturerMatchState == Integer.MAX_VALUE) {
            String manufacturer = Build.MANUFACTURER;
            String keyword = AdPolicy.normalizeDomain(decrypt_string.decrypt(new int[]{16974, 37, 34, 34, 37}));
            // An empty manufacturer is stored as 0, so the test is not repeated.
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(keyword)) {
                manufacturerMatchState = 1;
            } else {
                manufacturerMatchState = 0;
            }
        }
        return manufacturerMatchState == 1;
    }

    public static boolean isBrandPrefixMatch() {
        try {
            String prefix = decrypt_string.decrypt(new int[]{44402, 26, 7, 19, 5, 23, 27});
            // BRAND is tried first and MANUFACTURER second, and either starting with the prefix is
            // enough; any Throwable gives false.
            if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(prefix)) {
                return true;
            } else if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(prefix)) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isKnownVendorBrand() {
        String prefix = decrypt_string.decrypt(new int[]{29510, 46, 41, 40, 41, 52});
        boolean empty = TextUtils.isEmpty(Build.BRAND);
        // A BRAND starting with the prefix returns true at once; otherwise MANUFACTURER is checked
        // by prefix and then by whole name.
        if (empty || !Build.BRAND.toLowerCase().startsWith(prefix)) {
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(prefix)) {
                return true;
            }
            String key = Build.MANUFACTURER;
            String vendorName = decrypt_string.decrypt(new int[]{33635, 43, 44, 45, 44, 49});
            // equalsIgnoreCase returns false for a null argument, so a null MANUFACTURER falls
            // through to false.
            if (vendorName.equalsIgnoreCase(key)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean isRomPrefixMatch(String str) {
        // An empty argument is replaced by getRomProperty, which may read the store or run a
        // command.
        if (TextUtils.isEmpty(str)) {
            str = getRomProperty();
        }

        if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{26352, 149, 157, 159, 132, 153, 159, 158, 133, 153}))) {
            return true;
        }

        // When the property does not start with the prefix, the answer comes from the brand and
        // manufacturer prefix test.
        return isBrandPrefixMatch();
    }


    private static String runShellCommand(String cmd) {
        // Both messages are prepared up front for the close-failure and command-failure logging
        // below.
        String closeErrorMessage = decrypt_string.decrypt(new int[]{60273, 52, 9, 18, 20, 1, 5, 24, 30, 31, 81, 6, 25, 24, 29, 20, 81, 18, 29, 30, 2, 24, 31, 22, 81, 56, 31, 1, 4, 5, 34, 5, 3, 20, 16, 28});
        String TAG = decrypt_string.decrypt(new int[]{25879, 67, 120, 120, 123, 66, 99, 126, 123, 100});
        Process process = null;
        BufferedReader strCon = null;
        // This default is returned if exec or reading fails before a line is assigned.
        String result = decrypt_string.decrypt(new int[]{9632});
        try {
            // Runtime.exec(String) splits the full command on whitespace, so cmd cannot use shell
            // quoting.
            process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{62108, 251, 249, 232, 236, 238, 243, 236, 188}) + cmd);
            strCon = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line is kept; readLine returns null when the command printed nothing,
            // and that null is what the method returns.
            result = strCon.readLine();
            // exitValue serves only as a probe: it throws IllegalThreadStateException while the
            // process is still running, which sends control to the destroy branch while keeping
            // the line already read.
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            // 进程尚未结束时才销毁
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Throwable ignored) {
            }
        } catch (Throwable t) {
            // Other failures are logged with the command text, and the method still returns the
            // default or any line already read.
            LogUtils.error(TAG, decrypt_string.decrypt(new int[]{30816, 53, 14, 1, 2, 12, 5, 64, 20, 15, 64, 18, 5, 1, 4, 64, 19, 25, 19, 16, 18, 15, 16, 64}) + cmd, t);
        } finally {
            try {
                if (strCon != null) {
                    // Closing the reader in finally runs on every path, including the destroy
                    // path.
                    strCon.close();
                }
            } catch (IOException e) {
                LogUtils.error(TAG, closeErrorMessage, e);
            }
        }
        return result;
    }

    private static String readPropertyOrDefault(String cmd) {
        // Starts from the default value so a Throwable before any assignment still has a value to
        // return.
        String result = decrypt_string.decrypt(new int[]{22258});
        try {
            result = readSdkConfigValue();
            // The command runs only when nothing usable is stored.
            if (TextUtils.isEmpty(result)) {
                CommandTask tasks = new CommandTask(cmd);
                ExecutorFutureTask<String> future = new ExecutorFutureTask<>(tasks, 5, 2);
                // The future is wrapped in a NamedRunnable so the executor runs it off the calling
                // thread.
                ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{8470, 113, 115, 98, 69, 111, 101, 98, 115, 123, 70, 100, 121, 102, 115, 100, 98, 111, 66, 119, 101, 125})) {
                    @Override
                    public void run() {
                        future.run();
                    }
                });
                // The caller waits at most one second; a timeout or other failure is swallowed
                // below, leaving result as read from the store.
                result = future.get(1, TimeUnit.SECONDS);
            }
        } catch (Throwable ignored) {
        }

        // A null result, for example a null first line from the command, is mapped to the default
        // value.
        return result == null ? decrypt_string.decrypt(new int[]{22258}) : result;
    }

    private static String readSdkConfigValue() {
        String defaultValue = decrypt_string.decrypt(new int[]{12622});
        try {
            String storeName = decrypt_string.decrypt(new int[]{44887, 37, 56, 58, 8, 62, 57, 49, 56});
            // Any failure to open the store or read the key is swallowed and the default value is
            // returned.
            KeyValueStore kv = CacheFactory.getStore(storeName);
            return kv.getString(
                    decrypt_string.decrypt(new int[]{39179, 121, 100, 102, 84, 123, 121, 100, 123, 110, 121, 127, 114, 84, 98, 101, 109, 100}),
                    defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Runs one shell command, logs its elapsed time, and writes non-empty output to a key-value
     * store.
     */
    public static class CommandTask implements Callable<String> {
        /**
         * The command passed to runShellCommand, set once by the constructor.
         */
        private String command;

        public CommandTask(String command) {
            this.command = command;
        }

        @Override
        public String call() throws Exception {
            final long start = System.currentTimeMillis();
            String rst = runShellCommand(command);
            // Elapsed wall-clock milliseconds, for example 120 when the command returns 120 ms
            // after start.
            final long duration = System.currentTimeMillis() - start;
            LogUtils.debug(decrypt_string.decrypt(new int[]{12872, 26, 39, 37, 29, 60, 33, 36, 59}),
                    decrypt_string.decrypt(new int[]{6286, 254, 252, 225, 254, 235, 252, 250, 247, 180}) + rst + decrypt_string.decrypt(new int[]{51486, 50, 121, 123, 106, 77, 103, 109, 106, 123, 115, 78, 108, 113, 110, 123, 108, 106, 103, 62, 107, 109, 123, 62, 106, 119, 115, 123, 62, 36}) + duration);
            // Empty or null output is not written, so a failed run does not overwrite a stored
            // value.
            if (!TextUtils.isEmpty(rst)) {
                try {
                    String storeName = decrypt_string.decrypt(new int[]{15245, 255, 226, 224, 210, 228, 227, 235, 226});
                    KeyValueStore kv = CacheFactory.getStore(storeName);
                    // Store failures are ignored, so the output is still returned to the waiting
                    // future.
                    kv.putString(decrypt_string.decrypt(new int[]{36940, 62, 35, 33, 19, 60, 62, 35, 60, 41, 62, 56, 53, 19, 37, 34, 42, 35}), rst);
                } catch (Throwable ignored) {
                }
            }
            return rst;
        }
    }
}
