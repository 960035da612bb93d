package com.vivo.mobilead.antifraud.io;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.store.ReportPayload;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Digests and encodings of the antifraud module: SHA-256 and MD5 hex, Base64 for stored and
 * reported values, report payloads as JSON, permission checks and whole-file reads.
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(byte[] data) throws IOException {
        return hex(data, "SHA-256");
    }

    /**
     * Empty text when the digest can't be made.
     */
    public static String md5Hex(String text) {
        try {
            return hex(text.getBytes("UTF-8"), "MD5");
        } catch (IOException e) {
            return "";
        }
    }

    private static String hex(byte[] data, String algorithm) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The form in which an id is written to the shared files.
     */
    public static String encrypt(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("nothing to encode");
        }
        return encode(data);
    }

    public static JSONObject serialize(ReportPayload payload) throws Exception {
        return payload.toJson();
    }

    /**
     * Whether the app holds the named permission.
     */
    public static boolean isFlagSet(String permission) {
        Context context = AppContextHolder.context;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        }
    }
}
