package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.e.comm.constants.Sig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the plugin copy: the plugin's folder, text files, stream copies and the check
 * that a copied plugin verifies against the built-in signature.
 */
class FileUtil {
    private static final String PLUGIN_DIR = "gdt_plugin";
    private static volatile File pluginDir;

    /** Makes sure the folder of the last prepared context exists. */
    static void prepare() {
        File dir = pluginDir;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    static void prepareWithContext(Context context) {
        pluginDir = context.getDir(PLUGIN_DIR, Context.MODE_PRIVATE);
        prepare();
    }

    static void writeString(String content, File file) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String readString(File file) throws IOException {
        try (InputStream is = new FileInputStream(file)) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        }
    }

    /** Copies the stream into the file and closes the stream; false if either side fails. */
    static boolean copyStream(InputStream is, File file) {
        try (InputStream in = is; OutputStream os = new FileOutputStream(file)) {
            byte[] buff = new byte[8192];
            int read;
            while ((read = in.read(buff)) > 0) {
                os.write(buff, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A copied plugin counts only when it verifies against the built-in signature. */
    static boolean checkFile(File file, Context context) {
        return file.length() > 0
                && SignatureVerifier.SingletonHolder.INSTANCE.verifyFileSignature(Sig.ASSET_PLUGIN_SIG, file);
    }

    /** Copies from into to; a plugin copy is made read-only, as loadInfo does. */
    static boolean copyFile(File from, File to, Context context, boolean isPlugin) {
        try {
            if (!copyStream(new FileInputStream(from), to)) {
                return false;
            }
            return !isPlugin || to.setReadOnly();
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        return is.readAllBytes();
    }
}
