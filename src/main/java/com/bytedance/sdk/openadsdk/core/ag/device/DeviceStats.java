/*
 * Grades the device's hardware into a memory tier and a CPU tier, combines them into one overall
 * level, and reports that level along with a remotely fetched value, each at most once per 180
 * days. Static helpers read total memory from the system service or from a keyed text file. They
 * read the highest CPU frequency from per-core files, falling back to keyed values parsed by a
 * small byte scanner. reportStats is the entry point: for each report it checks a settings switch
 * and a stored timestamp before running it. Results are written through the KeyValueStore methods,
 * which share one cache store named by getModuleName, and are also sent as JSON logs.
 */
package com.bytedance.sdk.openadsdk.core.ag.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; its instance methods persist through CacheFactory, while
 * the hardware probes are static and keep no state.
 */
public class DeviceStats implements KeyValueStore {
    private static volatile DeviceStats sInstance;
    /**
     * Accepts entries whose name starts with an encoded prefix and whose characters from index 3
     * onward are all digits. A name exactly 3 characters long also passes, because the loop never
     * runs. getCpuCoreCount uses this filter to count directory entries.
     */
    private static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            if (name.startsWith(decrypt_string.decrypt(new int[]{4326, 133, 150, 147}))) {
                for (int i = 3; i < name.length(); i++) {
                    if (!Character.isDigit(name.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static DeviceStats getInstance() {
        if (sInstance == null) {
            synchronized (DeviceStats.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStats();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns total memory in bytes, or a negative number when the file fallback fails.
     */
    public static long getTotalMemory(Context context) {
        // From API 16 the value comes straight from ActivityManager.MemoryInfo.totalMem, which is
        // already in bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{37934, 79, 77, 90, 71, 88, 71, 90, 87}))).getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        long totalMemory = -1;
        String path = decrypt_string.decrypt(new int[]{21386, 165, 250, 248, 229, 233, 165, 231, 239, 231, 227, 228, 236, 229});
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            try {
                // The keyed value is taken as kibibytes and scaled to bytes, so 2048 becomes
                // 2,097,152. A missing key gives -1 * 1024 = -1024.
                totalMemory = readValueByKey(decrypt_string.decrypt(new int[]{33759, 146, 186, 178, 139, 176, 171, 190, 179}), fileInputStream) * 1024L;
            } finally {
                fileInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    /**
     * Returns the largest frequency read from the per-core files, in the files' own units, trying
     * core indexes 0 up to getCpuCoreCount() - 1. Returns -1 when nothing could be read or an
     * IOException occurs. getCpuLevel later divides the result by 1000.
     */
    public static int getMaxCpuFreq() {
        int maxFreq = -1;
        try {
            for (int i = 0; i < getCpuCoreCount(); i++) {
                // The path is built per core as prefix + core index + suffix; a core whose file is
                // missing or unreadable is skipped.
                File file = new File(new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{21462, 249, 165, 175, 165, 249, 178, 179, 160, 191, 181, 179, 165, 249, 165, 175, 165, 162, 179, 187, 249, 181, 166, 163, 249, 181, 166, 163}))
                        .append(i)
                        .append(decrypt_string.decrypt(new int[]{20392, 135, 203, 216, 221, 206, 218, 205, 217, 135, 203, 216, 221, 193, 198, 206, 199, 247, 197, 201, 208, 247, 206, 218, 205, 217}))
                        .toString());
                if (file.exists() && file.canRead()) {
                    // Only the leading run of digit bytes in the first 128 bytes is parsed. A file
                    // starting with a non-digit gives an empty string and a NumberFormatException,
                    // which is swallowed so the remaining cores are still tried.
                    byte[] buffer = new byte[128];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        fileInputStream.read(buffer);
                        int length = 0;
                        while (Character.isDigit(buffer[length]) && length < 128) {
                            length++;
                        }
                        Integer freq = Integer.parseInt(new String(buffer, 0, length));
                        if (freq.intValue() > maxFreq) {
                            maxFreq = freq;
                        }
                    } catch (NumberFormatException ignored) {
                    } finally {
                        fileInputStream.close();
                    }
                }
            }
            // No per-core value could be read, fall back to a keyed value of another file
            if (maxFreq == -1) {
                FileInputStream fileInputStream = new FileInputStream(decrypt_string.decrypt(new int[]{28153, 214, 137, 139, 150, 154, 214, 154, 137, 140, 144, 151, 159, 150}));
                try {
                    // The fallback value is multiplied by 1000 to match the per-core units. For
                    // example 1800 becomes 1,800,000, which getCpuLevel turns back into 1800 and
                    // grades as tier 1.
                    int freq = readValueByKey(decrypt_string.decrypt(new int[]{54133, 22, 5, 0, 85, 56, 61, 15}), fileInputStream) * 1000;
                    if (freq > maxFreq) {
                        maxFreq = freq;
                    }
                } finally {
                    fileInputStream.close();
                }
            }
            return maxFreq;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * API 10 and below always report 1. Otherwise two files are tried in order through
     * readVersionFromFile, and matching directory entries are counted only when both return -1.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        try {
            int count = readVersionFromFile(decrypt_string.decrypt(new int[]{62821, 74, 22, 28, 22, 74, 1, 0, 19, 12, 6, 0, 22, 74, 22, 28, 22, 17, 0, 8, 74, 6, 21, 16, 74, 21, 10, 22, 22, 12, 7, 9, 0}));
            if (count == -1) {
                count = readVersionFromFile(decrypt_string.decrypt(new int[]{43594, 101, 57, 51, 57, 101, 46, 47, 60, 35, 41, 47, 57, 101, 57, 51, 57, 62, 47, 39, 101, 41, 58, 63, 101, 58, 56, 47, 57, 47, 36, 62}));
            }
            if (count != -1) {
                return count;
            }
            // listFiles returns null when the directory cannot be listed; the resulting
            // NullPointerException is caught and becomes -1.
            return new File(decrypt_string.decrypt(new int[]{43750, 201, 149, 159, 149, 201, 130, 131, 144, 143, 133, 131, 149, 201, 149, 159, 149, 146, 131, 139, 201, 133, 150, 147, 201})).listFiles(CPU_DIR_FILTER).length;
        } catch (NullPointerException | SecurityException e) {
            return -1;
        }
    }

    /**
     * Reads only the first line; any IOException, including a missing file, gives -1.
     */
    private static int readVersionFromFile(String FileName) {
        try (InputStream inputStream = new FileInputStream(FileName)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return parseVersion(line);
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * A line matching the encoded pattern is parsed from index 2 onward and one is added, so a
     * remainder of "7" gives 8. Null or non-matching input gives -1.
     */
    private static int parseVersion(String version) {
        if (version != null) {
            if (version.matches(decrypt_string.decrypt(new int[]{20831, 111, 114, 4, 3, 59, 2, 116, 123}))) {
                return Integer.valueOf(version.substring(2)).intValue() + 1;
            }
        }
        return -1;
    }

    /**
     * Makes a single read of up to 1024 bytes, so a key lying past that point is never seen. Each
     * line start (index 0, or the byte after a newline 10) is compared to Key character by
     * character, and a full match hands off to parseNumberAt from the key's last byte. Example:
     * with key "Ab" and content "Xy 5\nAb: 42 kB", the second line matches and 42 is returned.
     * Returns -1 when no line starts with the key, or on an IO or number error.
     */
    private static int readValueByKey(String Key, FileInputStream inputValue) {
        byte[] buffer = new byte[1024];
        try {
            int read = inputValue.read(buffer);
            for (int i = 0; i < read; i++) {
                if (buffer[i] == 10 || i == 0) {
                    if (buffer[i] == 10) {
                        // Steps past the newline so the comparison begins at the line's first
                        // byte.
                        i++;
                    }
                    int j = i;
                    while (true) {
                        if (j >= read) {
                            break;
                        }
                        int offset = j - i;
                        if (buffer[j] != Key.charAt(offset)) {
                            break;
                        }
                        if (offset == Key.length() - 1) {
                            return parseNumberAt(buffer, j);
                        }
                        j++;
                    }
                }
            }
            return -1;
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Scans forward from start, stopping at a newline or the end of the array, and parses the
     * first run of digits found; ": 42 kB" yields 42. The four-argument String constructor builds
     * each char from a byte with a zero high byte. Returns -1 when the line has no digits.
     */
    private static int parseNumberAt(byte[] bytes, int start) {
        for (int i = start; i < bytes.length && bytes[i] != 10; i++) {
            if (Character.isDigit(bytes[i])) {
                int end = i + 1;
                while (end < bytes.length && Character.isDigit(bytes[end])) {
                    end++;
                }
                return Integer.parseInt(new String(bytes, 0, i, end - i));
            }
        }
        return -1;
    }

    /** The settings' named switches of the two reports (plain keys). */
    static final String KEY_DEVICE_LEVEL = "device_level";
    static final String KEY_REMOTE_VALUE = "remote_value";

    /**
     * The device-level report runs before the remote fetch. The two checks are independent, so
     * either report can run without the other.
     */
    public void reportStats() {
        if (AdSdkContext.getInstance().isEnabled(KEY_DEVICE_LEVEL) && isStatsExpired()) {
            reportDeviceLevel();
        }
        if (AdSdkContext.getInstance().isEnabled(KEY_REMOTE_VALUE) && isConfigExpired()) {
            fetchRemoteValue();
        }
    }

    /**
     * Fetches a single numeric value. The request carries two query parameters, one holding a JSON
     * object (a fixed entry plus Build.MODEL) passed through StringCodec.encode. A null or
     * unsuccessful response leaves stored values untouched, and a body whose code field isn't 200
     * stores -1.0. On success it stores a timestamp and the value, then logs the value. Any
     * exception, including an unparsable body, logs -1 for the value instead.
     */
    private void fetchRemoteValue() {
        String valueName = decrypt_string.decrypt(new int[]{64088, 43, 59, 55, 42, 61});
        try {
            UrlLoader request = RequestManager.getInstance().getLoader().newUrlLoader();
            JSONObject params = new JSONObject();
            params.put(decrypt_string.decrypt(new int[]{51117, 194, 222}), decrypt_string.decrypt(new int[]{53727, 190, 177, 187, 173, 176, 182, 187}));
            params.put(decrypt_string.decrypt(new int[]{53930, 206, 207, 220, 195, 201, 207, 245, 199, 197, 206, 207, 198}), Build.MODEL);
            Uri.Builder builder = Uri.parse(AdPolicy.buildUrl(decrypt_string.decrypt(new int[]{34590, 49, 127, 110, 119, 49, 127, 122, 49, 107, 112, 119, 113, 112, 49, 109, 122, 117, 49, 122, 123, 104, 119, 125, 123, 65, 109, 125, 113, 108, 123}), false)).buildUpon();
            request.setUrl(builder
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{60004, 13, 23, 59, 6, 13, 0, 0, 13, 10, 3}), decrypt_string.decrypt(new int[]{4960, 81}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{16752, 21, 8, 4, 2, 17}), StringCodec.encode(params.toString()))
                    .toString());
            AdResponseData response = request.execute();
            if (response == null || !response.isSuccess()) {
                return;
            }
            JSONObject result = new JSONObject(response.getBody());
            int code = result.optInt(decrypt_string.decrypt(new int[]{24413, 62, 50, 57, 56}));
            String valueKey = decrypt_string.decrypt(new int[]{27900, 158, 133, 136, 153, 158, 153, 146, 159, 148, 163, 138, 157, 144, 137, 153});
            if (code != 200) {
                putString(valueKey, String.valueOf(-1.0F));
                return;
            }
            // optDouble yields NaN when the field is missing, so "NaN" would then be stored and
            // logged.
            double value = result.optDouble(valueName);
            // The timestamp is written only when the code is 200, and before the value itself.
            putString(decrypt_string.decrypt(new int[]{54727, 165, 190, 179, 162, 165, 162, 169, 164, 175, 152, 178, 183, 163, 166, 179, 162, 152, 179, 174, 170, 162}), String.valueOf(System.currentTimeMillis()));
            putString(valueKey, String.valueOf(value));
            JSONObject report = new JSONObject();
            report.put(valueName, value);
            EventReporter2.getInstance().sendJsonLog(report);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject report = new JSONObject();
            try {
                report.put(valueName, -1);
                EventReporter2.getInstance().sendJsonLog(report);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Combines the tiers so that lower means stronger hardware. Memory tier 0 or 1, or CPU tier 0,
     * gives 2. Memory tier 2 with any higher CPU tier gives 1. Memory tier 3 or 4 gives 0 with CPU
     * tier 2 or 3, and 1 with CPU tier 1. Example: memory 3 with CPU 1 gives level 1. Both tiers,
     * the current time and the level are then stored, logged and passed to saveLevel.
     */
    private int reportDeviceLevel() {
        int level;
        int memoryLevel = getMemoryLevel(AdSdkContext.getContext());
        int cpuLevel = getCpuLevel();
        if (memoryLevel != 0 && memoryLevel != 1 && cpuLevel != 0) {
            if (memoryLevel == 2 && cpuLevel >= 1) {
                level = 1;
            } else if (memoryLevel > 2) {
                if (cpuLevel > 1) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                level = -1000;
            }
        } else {
            level = 2;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{21257, 77, 108, 127, 96, 106, 108, 91, 104, 125, 108, 90, 125, 123, 104, 125, 108, 110, 112}), new StringBuilder().append(decrypt_string.decrypt(new int[]{63233, 115, 96, 108, 33, 109, 100, 119, 100, 109, 33, 104, 114, 33})).append(memoryLevel).append(decrypt_string.decrypt(new int[]{25743, 175, 236, 255, 250, 175, 227, 234, 249, 234, 227, 175, 230, 252, 175})).append(cpuLevel).append(decrypt_string.decrypt(new int[]{42773, 53, 121, 112, 99, 112, 121, 53, 124, 102, 53})).append(level).toString());
        String memoryKey = decrypt_string.decrypt(new int[]{2597, 87, 68, 72, 122, 73, 64, 83, 64, 73});
        String memoryValue = String.valueOf(memoryLevel);
        putString(memoryKey, memoryValue);
        String cpuKey = decrypt_string.decrypt(new int[]{24023, 180, 167, 162, 136, 187, 178, 161, 178, 187});
        String cpuValue = String.valueOf(cpuLevel);
        putString(cpuKey, cpuValue);
        String timeKey = decrypt_string.decrypt(new int[]{46331, 142, 139, 159, 154, 143, 158, 164, 143, 146, 150, 158});
        String timeValue = String.valueOf(System.currentTimeMillis());
        putString(timeKey, timeValue);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{58947, 49, 34, 46}), memoryLevel);
            jsonObject.put(decrypt_string.decrypt(new int[]{6776, 27, 8, 13}), cpuLevel);
            jsonObject.put(decrypt_string.decrypt(new int[]{8309, 25, 16, 3, 16, 25}), level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The log is sent even when one of the puts failed, carrying whatever fields were added.
        EventReporter2.getInstance().sendJsonLog(jsonObject);
        // The level is both persisted and pushed into SettingsCache as its level.
        saveLevel(level);
        return level;
    }

    /**
     * True when the stored timestamp is empty or at least 15,552,000,000 ms (180 days) old. A
     * non-numeric stored value would make Long.parseLong throw.
     */
    public boolean isStatsExpired() {
        String string = getString(decrypt_string.decrypt(new int[]{4908, 89, 92, 72, 77, 88, 73, 115, 88, 69, 65, 73}));
        if (string.isEmpty()) {
            return true;
        }
        return System.currentTimeMillis() - Long.parseLong(string) >= 15552000000L;
    }

    /**
     * Applies the same 180-day rule as isStatsExpired, reading a different key.
     */
    public boolean isConfigExpired() {
        String string = getString(decrypt_string.decrypt(new int[]{5814, 212, 207, 194, 211, 212, 211, 216, 213, 222, 233, 195, 198, 210, 215, 194, 211, 233, 194, 223, 219, 211}));
        if (string.isEmpty()) {
            return true;
        }
        return System.currentTimeMillis() - Long.parseLong(string) >= 15552000000L;
    }

    /**
     * Converts bytes to MiB by dividing by 1,048,576, then grades: up to 2000 is tier 0, up to
     * 3000 tier 1, up to 4000 tier 2, up to 6000 tier 3, and above that tier 4. For example 3.5
     * GiB is 3584 MiB, tier 2. A negative reading divides to 0 or less and lands in tier 0.
     */
    private static int getMemoryLevel(Context context) {
        long totalMemory = getTotalMemory(context) / 1048576;
        if (totalMemory <= 2000) {
            return 0;
        }
        if (totalMemory <= 3000) {
            return 1;
        }
        if (totalMemory <= 4000) {
            return 2;
        }
        return totalMemory <= 6000 ? 3 : 4;
    }

    /**
     * Divides the peak frequency by 1000, then grades: up to 1600 is tier 0, up to 2000 tier 1, up
     * to 2500 tier 2, and above that tier 3. For example 2,200,000 becomes 2200, tier 2. A -1
     * reading becomes 0 and tier 0.
     */
    private static int getCpuLevel() {
        int maxCpuFreq = getMaxCpuFreq() / 1000;
        if (maxCpuFreq <= 1600) {
            return 0;
        }
        if (maxCpuFreq <= 2000) {
            return 1;
        }
        return maxCpuFreq <= 2500 ? 2 : 3;
    }

    @Override
    public String getString(String key) {
        // Returns the encoded default when the key is absent from the module's store.
        return CacheFactory.getStore(getModuleName()).getString(key, decrypt_string.decrypt(new int[]{46748}));
    }

    @Override
    public void putString(String key, String value) {
        // Writes to the same named store that getString reads, so getString sees values written
        // here.
        CacheFactory.getStore(getModuleName()).putString(key, value);
    }

    /**
     * Stores the level and also hands it to SettingsCache, so code that reads the level there sees
     * the new value.
     */
    private void saveLevel(int level) {
        String levelKey = decrypt_string.decrypt(new int[]{9643, 207, 206, 221, 194, 200, 206, 244, 199, 206, 221, 206, 199});
        String levelValue = String.valueOf(level);
        putString(levelKey, levelValue);
        SettingsCache.getInstance().setLevel(level);
    }

    @Override
    public String getModuleName() {
        return decrypt_string.decrypt(new int[]{20407, 243, 210, 193, 222, 212, 210, 229, 214, 195, 210});
    }
}
