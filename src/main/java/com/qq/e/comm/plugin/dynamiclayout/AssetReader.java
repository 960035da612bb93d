package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;

import com.qq.e.comm.plugin.env.PluginManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a template the host app ships in its assets; null when there is none. */
class AssetReader {

    static String readAsset(String name) {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
