package com.qq.e.comm.plugin.dl.media;

import android.content.Context;

/** The content shown over a MediaBackdrop: a smaller disc. */
public class BackdropContent extends PlainContent {
    public BackdropContent(Context context, int size) {
        super(context, size);
        setScaleX(0.8f);
        setScaleY(0.8f);
    }
}
