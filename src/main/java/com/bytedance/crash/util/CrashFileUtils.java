/*
 * Reads and writes small text and JSON files for crash records, with writeFile as the common sink.
 * writeJsonRecord wraps data, a config object, a uuid and an encrypt flag in one JSON object
 * before writing it. writeLogEntry appends a timestamped line to the data file from CacheDirs.
 * loadConfig reads a whole file through readFile and maps four JSON fields onto a ParsedConfig.
 */
package com.bytedance.crash.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.report.ParsedConfig;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileUtils {

    /**
     * Null or empty content writes nothing, so the file is neither created nor truncated. Parent
     * directories are made first so a file in a new folder can be opened. With append false any
     * existing content is replaced. The stream is closed in finally even when write throws, and
     * the IOException still reaches the caller.
     */
    public static void writeFile(File file, String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        file.getParentFile().mkdirs();
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(file, append);
            writer.write(content.getBytes());
            writer.flush();
        } finally {
            IoUtils.close(writer);
        }
    }

    /**
     * Returns false both for an empty path and for a missing file, so false does not separate
     * nothing to delete from a failed delete.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }

    /**
     * readLine strips line terminators. A non-null splitString is appended after every line, the
     * last included, so lines a and b with a newline give a, newline, b, newline. With null the
     * lines are joined directly. An empty path returns null rather than throwing.
     */
    public static String readFile(String path, String splitString) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final File tmpFile = new File(path);
        final StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(tmpFile));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                if (splitString != null) {
                    stringBuilder.append(splitString);
                }
            }
        } finally {
            IoUtils.close(reader);
        }
        return stringBuilder.toString();
    }

    public static String readFile(String path) throws IOException {
        return readFile(path, null);
    }

    /**
     * Any failure, such as a missing file or invalid JSON, is caught as Throwable and yields null.
     * Absent fields fall back to optString's empty string, a null extra object and enabled set to
     * false.
     */
    public static ParsedConfig loadConfig(String configFilePath) {
        try {
            String content = readFile(configFilePath);
            JSONObject jsonObject = new JSONObject(content);
            ParsedConfig config = new ParsedConfig();
            config.setRawJson(jsonObject.optString(decrypt_string.decrypt(new int[]{12236, 185, 190, 160})));
            config.setExtra(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{20966, 132, 137, 130, 159})));
            config.setVersion(jsonObject.optString(decrypt_string.decrypt(new int[]{22205, 217, 200, 208, 205, 226, 219, 212, 209, 216})));
            config.setEnabled(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{6980, 33, 42, 39, 54, 61, 52, 48}), false));
            return config;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String writeJsonRecord(File dir, String tempFileName, String data, JSONObject config, boolean encrypt) {
        return writeJsonRecord(dir, tempFileName, data, config, null, encrypt);
    }

    /**
     * The absolute path is returned even when building or writing the JSON failed, so the return
     * value does not show whether the file was written. A null uuid is replaced by a decoded
     * default string.
     */
    public static String writeJsonRecord(File dir, String tempFileName, String data, JSONObject config, String uuid, boolean encrypt) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File tmpFile = new File(dir, tempFileName);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{61055, 10, 13, 19}), data);
            jsonObject.put(decrypt_string.decrypt(new int[]{2623, 93, 80, 91, 70}), config);
            jsonObject.put(decrypt_string.decrypt(new int[]{6464, 36, 53, 45, 48, 31, 38, 41, 44, 37}), uuid != null ? uuid : decrypt_string.decrypt(new int[]{43430}));
            jsonObject.put(decrypt_string.decrypt(new int[]{38992, 53, 62, 51, 34, 41, 32, 36}), encrypt);
            writeFile(tmpFile, jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tmpFile.getAbsolutePath();
    }

    /**
     * Builds one record as timestamp in milliseconds, separator, type, separator, content, then a
     * decoded terminator. A null type or content is replaced by the same decoded placeholder.
     * Write errors are printed and not rethrown.
     */
    public static void writeLogEntry(Context context, String type, String content) {
        final String performSep = decrypt_string.decrypt(new int[]{45316, 36});
        StringBuilder stringBuilder = new StringBuilder()
                .append(System.currentTimeMillis()).append(performSep)
                .append(type != null ? type : decrypt_string.decrypt(new int[]{20513, 79, 84, 77, 77})).append(performSep)
                .append(content != null ? content : decrypt_string.decrypt(new int[]{20513, 79, 84, 77, 77}))
                .append(decrypt_string.decrypt(new int[]{24232, 162}));
        try {
            writeFile(CacheDirs.getDataFile(context), stringBuilder.toString(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
