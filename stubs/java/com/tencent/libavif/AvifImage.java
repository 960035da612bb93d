package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for the AVIF library's decoded frame (see AvifDecoder): the stand-in makes none. */
public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
