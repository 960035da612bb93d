package com.qq.e.comm.plugin.dl.media;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;

/** A backdrop content that pulses while its media runs. */
public class ActiveBackdropContent extends BackdropContent {
    private final ObjectAnimator pulse;

    public ActiveBackdropContent(Context context, int size) {
        super(context, size);
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.8f, 1f), PropertyValuesHolder.ofFloat(SCALE_Y, 0.8f, 1f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void onMediaStart() {
        super.onMediaStart();
        pulse.start();
    }

    @Override
    public void onMediaStop() {
        super.onMediaStop();
        pulse.cancel();
    }
}
