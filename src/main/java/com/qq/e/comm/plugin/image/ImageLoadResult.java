package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;

import java.io.File;

/** A loaded image: where it came from, its cached file, and the picture when it decodes. */
public class ImageLoadResult {
    private final String source;
    private final File file;
    private final Bitmap bitmap;
    private final boolean cached;

    ImageLoadResult(String source, File file, Bitmap bitmap, boolean cached) {
        this.source = source;
        this.file = file;
        this.bitmap = bitmap;
        this.cached = cached;
    }

    /** 1 for a decoded bitmap; 0 when only the file is there (a format BitmapFactory can't read). */
    public int getType() {
        return bitmap != null ? 1 : 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSource() {
        return source;
    }

    public File getFile() {
        return file;
    }

    /** Whether the file was already in the cache, so nothing was downloaded. */
    public boolean isCached() {
        return cached;
    }

    public boolean isSuccess() {
        return bitmap != null;
    }
}
