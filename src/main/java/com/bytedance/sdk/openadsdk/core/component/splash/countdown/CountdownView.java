package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad's countdown: it shows the seconds left, counts down once a second from start and
 * tells its listener when it is shown, started and finished.
 */
public class CountdownView {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int seconds;

    public CountdownView(Context context) {
        this.view = new TextView(context);
    }

    public View getView() {
        return view;
    }

    public void setCountdownTime(int seconds) {
        this.seconds = seconds;
        view.setText(String.valueOf(seconds));
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onShow();
            listener.onStart();
        }
        tick();
    }

    private void tick() {
        view.setText(String.valueOf(seconds));
        if (seconds <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        seconds--;
        handler.postDelayed(this::tick, 1000L);
    }
}
