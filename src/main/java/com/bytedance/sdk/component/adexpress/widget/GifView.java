package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bytedance.adsdk.animated.decode.AnimatedDecoder;

import java.nio.ByteBuffer;

/**
 * An image view for animated images: it plays the GIF it is given, or shows its first frame.
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public void setGifBytes(byte[] bytes, boolean firstFrameOnly) {
        if (firstFrameOnly) {
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            setImageDrawable(AnimatedDecoder.decode(ByteBuffer.wrap(bytes)));
        }
    }
}
