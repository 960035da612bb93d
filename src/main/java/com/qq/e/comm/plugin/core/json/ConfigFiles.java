package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the three kinds of server config (settings, remote config, placement params) in files
 * under the app's private folder. Each file holds the config's name on the first line and its
 * data, as the server sent it (Base64 of UTF-8 JSON), on the second.
 */
class ConfigFiles {
    private static final String DIR = "gdt_config";
    private static final String SETTINGS = "settings";
    private static final String REMOTE = "remote";
    private static final String PARAMS = "params";

    /** A config read back from its file, with the name it was saved under. */
    static final class Loaded<T> {
        private final String name;
        private final T store;

        Loaded(String name, T store) {
            this.name = name;
            this.store = store;
        }

        String getName() {
            return name;
        }

        T getStore() {
            return store;
        }
    }

    static String decode(String data) throws UnsupportedEncodingException {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    static Loaded<SettingsStore> loadSettings(Context context) {
        String[] saved = read(context, SETTINGS);
        return saved == null ? null : new Loaded<>(saved[0], new SettingsStore(saved[1]));
    }

    static Loaded<JsonConfig> loadRemote(Context context) {
        String[] saved = read(context, REMOTE);
        return saved == null ? null : new Loaded<>(saved[0], new JsonConfig(saved[1]));
    }

    static Loaded<ParamStore> loadParams(Context context) {
        String[] saved = read(context, PARAMS);
        return saved == null ? null : new Loaded<>(saved[0], new ParamStore(saved[1]));
    }

    static boolean saveSettings(Context context, String name, String data) {
        return write(context, SETTINGS, name, data);
    }

    static boolean saveRemote(Context context, String name, String data) {
        return write(context, REMOTE, name, data);
    }

    static boolean saveParams(Context context, String name, String data) {
        return write(context, PARAMS, name, data);
    }

    static void clearParams(Context context) {
        new File(context.getDir(DIR, Context.MODE_PRIVATE), PARAMS).delete();
    }

    /** The saved name and decoded data; null when there is no file or it can't be read. */
    private static String[] read(Context context, String kind) {
        File file = new File(context.getDir(DIR, Context.MODE_PRIVATE), kind);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n", 2);
            return lines.length == 2 ? new String[]{lines[0], decode(lines[1])} : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Data that doesn't decode is not saved. */
    private static boolean write(Context context, String kind, String name, String data) {
        if (data == null) {
            return false;
        }
        try {
            decode(data);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        File file = new File(context.getDir(DIR, Context.MODE_PRIVATE), kind);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(((name == null ? "" : name) + "\n" + data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
