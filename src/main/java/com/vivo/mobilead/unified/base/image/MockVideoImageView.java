package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.dialog.ViewStatusListener;

/**
 * A dynamic (animated) ad image that plays as a mock video: it tells its listener when its window
 * gains or loses focus, so the playback pauses and resumes with it.
 */
public class MockVideoImageView extends ImageView {

    private ViewStatusListener viewStatusListener;

    public MockVideoImageView(Context context) {
        super(context);
    }

    public void setViewStatusListener(ViewStatusListener viewStatusListener) {
        this.viewStatusListener = viewStatusListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
