package com.qq.e.comm.plugin.edgeanalytics.config;

import android.content.Context;

import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the edge-analytics scripts that were fetched, one file per token in the app's private
 * folder, and hands a cached script back to the caller.
 */
public class ConfigLoader {
    private static final String DIR = "gdt_edge";

    public interface LoadCallback {
        void onFailure(int code, String message);

        void onSuccess(String filename, byte[] data);
    }

    /** Makes sure the script folder exists. */
    public void loadConfig() {
        dir();
    }

    /**
     * A cached script is handed back with its file name. Without one, a real-time request goes on
     * with no data (the caller fetches it); any other fails with code 1.
     */
    public void loadFile(String token, boolean realTime, LoadCallback callback) {
        File file = new File(dir(), String.valueOf(token));
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                callback.onSuccess(file.getName(), in.readAllBytes());
                return;
            } catch (IOException e) {
                callback.onFailure(2, e.getMessage());
                return;
            }
        }
        if (realTime) {
            callback.onSuccess(file.getName(), null);
        } else {
            callback.onFailure(1, token);
        }
    }

    public void saveCache(String token, byte[] data) {
        try (OutputStream out = new FileOutputStream(new File(dir(), String.valueOf(token)))) {
            out.write(data);
        } catch (IOException e) {
            // the script is fetched again next time
        }
    }

    private File dir() {
        return PluginManager.getInstance().getAppContext().getDir(DIR, Context.MODE_PRIVATE);
    }
}
